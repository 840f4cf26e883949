/*
 * Carries one sign-in rule: the outer object holds group, day and check-point values plus two
 * lists, one of RuleAddress points and one of AttRuleBean shift records. None of the three classes
 * validates, derives or converts anything. Each getter returns exactly what the matching setter
 * stored, or the Java default if the setter was never called. List getters return the stored list
 * itself, so a caller that edits it edits this object. All three classes are Serializable, and
 * none declares serialVersionUID, so the runtime computes one from the class shape and any field
 * change alters it.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also serializes each RuleAddress and AttRuleBean inside the lists, which
 * is why both nested classes implement Serializable; a non-serializable element or List
 * implementation would make writeObject throw NotSerializableException.
 */
public class SignOnRuleData implements Serializable {
	/**
	 * Null until setAddressList is called; toString then prints addressList=null, not an empty
	 * list.
	 */
	private List<RuleAddress> addressList;

	/**
	 * The update pair and the current pair share one shape, a check time id plus a before-or-after
	 * marker, both held as text; nothing in this class ties one pair to the other or limits the
	 * marker to particular values.
	 */
	private String updateCheckBeforeOrAfter;
	private String updateCheckTimeId;
	/**
	 * Dates and times are kept as plain Strings with no parsing here, so their format is whatever
	 * the code that fills the bean supplies.
	 */
	private String yesterday;
	private String timeCurrent;
	private String groupName;
	private String currentCheckTimeId;
	/**
	 * An int rather than a boolean, so it reads 0 when never set, and an unset value can't be told
	 * apart from an explicit 0.
	 */
	private int isWorkDay;
	private String currentCheckBeforeOrAfter;
	/**
	 * One AttRuleBean per entry, in whatever order the supplied list holds them; may be null.
	 */
	private List<AttRuleBean> attRule;


	public List<RuleAddress> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<RuleAddress> addressList) {
		this.addressList = addressList;
	}

	public String getUpdateCheckBeforeOrAfter() {
		return updateCheckBeforeOrAfter;
	}

	public void setUpdateCheckBeforeOrAfter(String updateCheckBeforeOrAfter) {
		this.updateCheckBeforeOrAfter = updateCheckBeforeOrAfter;
	}

	public String getUpdateCheckTimeId() {
		return updateCheckTimeId;
	}

	public void setUpdateCheckTimeId(String updateCheckTimeId) {
		this.updateCheckTimeId = updateCheckTimeId;
	}

	public String getYesterday() {
		return yesterday;
	}

	public void setYesterday(String yesterday) {
		this.yesterday = yesterday;
	}

	public String getTimeCurrent() {
		return timeCurrent;
	}

	public void setTimeCurrent(String timeCurrent) {
		this.timeCurrent = timeCurrent;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getCurrentCheckTimeId() {
		return currentCheckTimeId;
	}

	public void setCurrentCheckTimeId(String currentCheckTimeId) {
		this.currentCheckTimeId = currentCheckTimeId;
	}

	public int getIsWorkDay() {
		return isWorkDay;
	}

	public void setIsWorkDay(int isWorkDay) {
		this.isWorkDay = isWorkDay;
	}

	public String getCurrentCheckBeforeOrAfter() {
		return currentCheckBeforeOrAfter;
	}

	public void setCurrentCheckBeforeOrAfter(String currentCheckBeforeOrAfter) {
		this.currentCheckBeforeOrAfter = currentCheckBeforeOrAfter;
	}

	public List<AttRuleBean> getAttRule() {
		return attRule;
	}

	public void setAttRule(List<AttRuleBean> attRule) {
		this.attRule = attRule;
	}

	/**
	 * Lists the fields alphabetically rather than in declaration order, and expands each list
	 * through its elements' own toString, so an address appears as RuleAddress{...} inside
	 * addressList=[...].
	 */
	@Override
	public String toString() {
		return "SignOnRuleData{" +
				"addressList=" + addressList +
				", attRule=" + attRule +
				", currentCheckBeforeOrAfter='" + currentCheckBeforeOrAfter + '\'' +
				", currentCheckTimeId='" + currentCheckTimeId + '\'' +
				", groupName='" + groupName + '\'' +
				", isWorkDay=" + isWorkDay +
				", timeCurrent='" + timeCurrent + '\'' +
				", updateCheckBeforeOrAfter='" + updateCheckBeforeOrAfter + '\'' +
				", updateCheckTimeId='" + updateCheckTimeId + '\'' +
				", yesterday='" + yesterday + '\'' +
				'}';
	}

	/**
	 * A coordinate pair with a radius; addrLat, addrLng and addrRadius are primitives defaulting
	 * to 0, so an address that was never filled reads as 0.0, 0.0 with radius 0 rather than null.
	 * It is declared final, so unlike AttRuleBean it can't be subclassed.
	 */
	public static final class RuleAddress implements Serializable {
		private String addrId;
		private double addrLat;
		private double addrLng;
		private String addrName;
		private int addrRadius;

		public String getAddrId() {
			return addrId;
		}

		public void setAddrId(String addrId) {
			this.addrId = addrId;
		}

		public double getAddrLat() {
			return addrLat;
		}

		public void setAddrLat(double addrLat) {
			this.addrLat = addrLat;
		}

		public double getAddrLng() {
			return addrLng;
		}

		public void setAddrLng(double addrLng) {
			this.addrLng = addrLng;
		}

		public String getAddrName() {
			return addrName;
		}

		public void setAddrName(String addrName) {
			this.addrName = addrName;
		}

		public int getAddrRadius() {
			return addrRadius;
		}

		public void setAddrRadius(int addrRadius) {
			this.addrRadius = addrRadius;
		}

		/**
		 * Wraps every value in single quotes, numbers included: a latitude of 30.5 prints as
		 * addrLat='30.5' and a radius of 200 as addrRadius='200'.
		 */
		@Override
		public String toString() {
			return "RuleAddress{" +
					"addrId='" + addrId + '\'' +
					", addrLat='" + addrLat + '\'' +
					", addrLng='" + addrLng + '\'' +
					", addrName='" + addrName + '\'' +
					", addrRadius='" + addrRadius + '\'' +
					'}';
		}
	}

	/**
	 * 签到签退数据
	 */
	public static class AttRuleBean implements Serializable {
		/**
		 * Most fields come in before/after pairs of the same type; going by the inline notes on
		 * the time and result fields, the before side belongs to sign-in and the after side to
		 * sign-out.
		 */
		private String id;//班次ID
		private String beforeTime;//签到时间段
		private String afterTime;//签退时间段
		/**
		 * Held as text rather than a boolean, so callers must compare string values, and it is
		 * null when never set.
		 */
		private String isSameDay;
		private String attId;//签到签退记录ID
		private String beforeResultStr;//签到结果
		private String afterResultStr;//签退结果
		/**
		 * Button flags stored as ints, so they read 0 until set; nothing here restricts them to
		 * particular values.
		 */
		private int showBeforeBtn;
		private int showAfterBtn;
		private String beforeAskforStr;
		private String afterAskforStr;
		/**
		 * Kept alongside beforeResultStr and afterResultStr, with result beside both; no method
		 * derives one from another, so each must be set on its own.
		 */
		private String beforeResult;
		private String afterResult;
		private int result;

		/**
		 * Punch times, held apart from the beforeTime and afterTime periods above; all of them are
		 * Strings with no parsing in this class.
		 */
		private String punchBeforeTime;
		private String punchAfterTime;

		/**
		 * The two boolean flags are read through isCanUpdateBanCi and isCanCheckBanci, following
		 * the bean rule that boolean getters start with is, while the two int flags use get
		 * prefixes and read 0 until set.
		 */
		private boolean canUpdateBanCi;
		private int canUpdateCheckBeforeOrAfter;
		private boolean canCheckBanci;
		/**
		 * Range bounds kept as Strings; no method here compares them or checks their order.
		 */
		private String rangeStart;
		private String rangeLeave;
		private int canCheckBeforeOrAfter;
		/**
		 * Per-punch detail pairs for type, attachment, address name and comment, all Strings that
		 * stay null unless set.
		 */
		private String beforePunchType;
		private String afterPunchType;
		private String beforePunchAttachment;
		private String afterPunchAttachment;
		private String beforeAddressName;
		private String afterAddressName;
		private String beforePunchComment;
		private String afterPunchComment;



		public String getRangeStart() {
			return rangeStart;
		}

		public String getRangeLeave() {
			return rangeLeave;
		}

		public void setRangeStart(String rangeStart) {
			this.rangeStart = rangeStart;
		}

		public void setRangeLeave(String rangeLeave) {
			this.rangeLeave = rangeLeave;
		}

		public void setCanUpdateBanCi(boolean canUpdateBanCi) {
			this.canUpdateBanCi = canUpdateBanCi;
		}

		public void setCanUpdateCheckBeforeOrAfter(int canUpdateCheckBeforeOrAfter) {
			this.canUpdateCheckBeforeOrAfter = canUpdateCheckBeforeOrAfter;
		}

		public void setCanCheckBanci(boolean canCheckBanci) {
			this.canCheckBanci = canCheckBanci;
		}

		public void setCanCheckBeforeOrAfter(int canCheckBeforeOrAfter) {
			this.canCheckBeforeOrAfter = canCheckBeforeOrAfter;
		}

		public boolean isCanUpdateBanCi() {
			return canUpdateBanCi;
		}

		public int getCanUpdateCheckBeforeOrAfter() {
			return canUpdateCheckBeforeOrAfter;
		}

		public boolean isCanCheckBanci() {
			return canCheckBanci;
		}

		public int getCanCheckBeforeOrAfter() {
			return canCheckBeforeOrAfter;
		}


		public String getPunchAfterTime() {
			return punchAfterTime;
		}

		public String getBeforeResult() {
			return beforeResult;
		}

		public void setBeforeResult(String beforeResult) {
			this.beforeResult = beforeResult;
		}

		public String getAfterResult() {
			return afterResult;
		}

		public void setAfterResult(String afterResult) {
			this.afterResult = afterResult;
		}

		public void setPunchAfterTime(String punchAfterTime) {
			this.punchAfterTime = punchAfterTime;
		}

		public String getAttId() {
			return attId;
		}

		public void setAttId(String attId) {
			this.attId = attId;
		}


		public String getBeforeResultStr() {
			return beforeResultStr;
		}

		public void setBeforeResultStr(String beforeResultStr) {
			this.beforeResultStr = beforeResultStr;
		}

		public String getAfterResultStr() {
			return afterResultStr;
		}

		public void setAfterResultStr(String afterResultStr) {
			this.afterResultStr = afterResultStr;
		}

		public int getShowBeforeBtn() {
			return showBeforeBtn;
		}

		public void setShowBeforeBtn(int showBeforeBtn) {
			this.showBeforeBtn = showBeforeBtn;
		}

		public int getShowAfterBtn() {
			return showAfterBtn;
		}

		public void setShowAfterBtn(int showAfterBtn) {
			this.showAfterBtn = showAfterBtn;
		}

		public String getBeforeAskforStr() {
			return beforeAskforStr;
		}

		public void setBeforeAskforStr(String beforeAskforStr) {
			this.beforeAskforStr = beforeAskforStr;
		}

		public String getAfterAskforStr() {
			return afterAskforStr;
		}

		public void setAfterAskforStr(String afterAskforStr) {
			this.afterAskforStr = afterAskforStr;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getBeforeTime() {
			return beforeTime;
		}

		public void setBeforeTime(String beforeTime) {
			this.beforeTime = beforeTime;
		}

		public String getAfterTime() {
			return afterTime;
		}

		public void setAfterTime(String afterTime) {
			this.afterTime = afterTime;
		}

		public String getIsSameDay() {
			return isSameDay;
		}

		public void setIsSameDay(String isSameDay) {
			this.isSameDay = isSameDay;
		}

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public String getPunchBeforeTime() {
			return punchBeforeTime;
		}

		public void setPunchBeforeTime(String punchBeforeTime) {
			this.punchBeforeTime = punchBeforeTime;
		}

		public String getBeforePunchType() {
			return beforePunchType;
		}

		public void setBeforePunchType(String beforePunchType) {
			this.beforePunchType = beforePunchType;
		}

		public String getAfterPunchType() {
			return afterPunchType;
		}

		public void setAfterPunchType(String afterPunchType) {
			this.afterPunchType = afterPunchType;
		}

		public String getBeforePunchAttachment() {
			return beforePunchAttachment;
		}

		public void setBeforePunchAttachment(String beforePunchAttachment) {
			this.beforePunchAttachment = beforePunchAttachment;
		}

		public String getAfterPunchAttachment() {
			return afterPunchAttachment;
		}

		public void setAfterPunchAttachment(String afterPunchAttachment) {
			this.afterPunchAttachment = afterPunchAttachment;
		}

		public String getBeforeAddressName() {
			return beforeAddressName;
		}

		public void setBeforeAddressName(String beforeAddressName) {
			this.beforeAddressName = beforeAddressName;
		}

		public String getAfterAddressName() {
			return afterAddressName;
		}

		public void setAfterAddressName(String afterAddressName) {
			this.afterAddressName = afterAddressName;
		}

		public String getBeforePunchComment() {
			return beforePunchComment;
		}

		public void setBeforePunchComment(String beforePunchComment) {
			this.beforePunchComment = beforePunchComment;
		}

		public String getAfterPunchComment() {
			return afterPunchComment;
		}

		public void setAfterPunchComment(String afterPunchComment) {
			this.afterPunchComment = afterPunchComment;
		}

		/**
		 * Prints every field in declaration order; ints and booleans appear bare, as in
		 * showBeforeBtn=1 or canCheckBanci=true, and fields never set print as null.
		 */
		@Override
		public String toString() {
			return "AttRuleBean{" +
					"id='" + id + '\'' +
					", beforeTime='" + beforeTime + '\'' +
					", afterTime='" + afterTime + '\'' +
					", isSameDay='" + isSameDay + '\'' +
					", attId='" + attId + '\'' +
					", beforeResultStr='" + beforeResultStr + '\'' +
					", afterResultStr='" + afterResultStr + '\'' +
					", showBeforeBtn=" + showBeforeBtn +
					", showAfterBtn=" + showAfterBtn +
					", beforeAskforStr='" + beforeAskforStr + '\'' +
					", afterAskforStr='" + afterAskforStr + '\'' +
					", beforeResult='" + beforeResult + '\'' +
					", afterResult='" + afterResult + '\'' +
					", result=" + result +
					", punchBeforeTime='" + punchBeforeTime + '\'' +
					", punchAfterTime='" + punchAfterTime + '\'' +
					", canUpdateBanCi=" + canUpdateBanCi +
					", canUpdateCheckBeforeOrAfter=" + canUpdateCheckBeforeOrAfter +
					", canCheckBanci=" + canCheckBanci +
					", rangeStart='" + rangeStart + '\'' +
					", rangeLeave='" + rangeLeave + '\'' +
					", canCheckBeforeOrAfter=" + canCheckBeforeOrAfter +
					", beforePunchType=" + beforePunchType +
					", afterPunchType=" + afterPunchType +
					", beforePunchAttachment='" + beforePunchAttachment + '\'' +
					", afterPunchAttachment='" + afterPunchAttachment + '\'' +
					", beforeAddressName='" + beforeAddressName + '\'' +
					", afterAddressName='" + afterAddressName + '\'' +
					", beforePunchComment='" + beforePunchComment + '\'' +
					", afterPunchComment='" + afterPunchComment + '\'' +
					'}';
		}
	}


}
