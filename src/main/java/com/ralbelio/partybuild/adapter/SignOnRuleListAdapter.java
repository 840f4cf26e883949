/*
 * Fills each attendance rule row for one AttRuleBean. Each row has a start-of-shift half and an
 * end-of-shift half, and each half shows its punch area, address line, punch time, field-work
 * badge, remark link, appeal button and relocation link, shown or hidden according to the bean's
 * flags. The adapter holds two tinted drawables that every row reuses, plus one address string
 * that setAddStr pushes into all rows at once. Clicks go to the registered callback, with 0 for
 * the start half and 1 for the end half; no callback call is made while none is set. Remark links
 * instead open a details dialog built on the spot.
 */
package com.ralbelio.partybuild.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.ralbelio.base.utils.DialogUtil;
import com.ralbelio.base.utils.ImgUtils;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.SignOnRuleData;
import com.ralbelio.partybuild.utils.Comments;
import com.ralbelio.partybuild.utils.DensityUtils;
import com.ralbelio.partybuild.utils.TimeUtil;

/**
 * Relies on BaseListViewAdapter to inflate or recycle the row from the layout id given to the
 * constructor and to supply getItem and mContext; getView only binds data and listeners onto that
 * row.
 */
public class SignOnRuleListAdapter extends BaseListViewAdapter<SignOnRuleData.AttRuleBean> {

    /**
     * The sign-on and make-up callbacks get the row position, while the appeal callback gets the
     * bean itself. The relocation callback gets neither side nor row, because one shared listener
     * serves both relocation links of every row.
     */
    public interface SignOnRuleItemClickCallBack {
        /**
         * 0代表点击了上班打卡 1代表点击了下班打卡
         *
         * @param type
         */
        void onSignOnClick(int type, int position);

        /**
         * 0代表点击了上班补卡 1代表点击了下班补卡
         *
         * @param type
         */
        void onUpdateClick(int type, int position);

        /**
         * 0代表点击了上班申诉 1代表点击了下班申诉
         *
         * @param data
         * @param type
         */
        void onAppealClick(SignOnRuleData.AttRuleBean data, int type);

        /**
         * 重新定位
         */
        void onReqeustRefreshLocation();
    }

    /**
     * May stay null; every listener that uses it checks for null first, so rows are clickable but
     * inert until a callback is set.
     */
    SignOnRuleItemClickCallBack mSignOnRuleItemClickCallBack;
    /**
     * One instance is set on all four arrow links of every row, so its bounds are set in getView;
     * setCompoundDrawables uses the drawable's current bounds, and without them the arrow would
     * have zero size and not show.
     */
    private Drawable arrowDrawable;

    public void setSignOnRuleItemClickCallBack(SignOnRuleItemClickCallBack mSignOnRuleItemClickCallBack) {
        this.mSignOnRuleItemClickCallBack = mSignOnRuleItemClickCallBack;
    }

    /**
     * Null means no address is known yet, and both range labels then show the locating text; any
     * non-null value, even an empty one, is shown as it is.
     */
    private String addStr;

    /**
     * A single tinted background is reused by both punch-type badges in every row.
     */
    private Drawable typeDrawable;

    /**
     * Tints the arrow with the system light blue and the badge background with #3BC2B5 once here,
     * so that getView does no drawable work beyond setting bounds.
     */
    public SignOnRuleListAdapter(Context context, int listItem_Ruel) {
        super(context, listItem_Ruel);
        arrowDrawable = ImgUtils.tintDrawableCompact(ContextCompat.getDrawable(context, R.drawable.sq_04), ContextCompat.getColor(mContext, android.R.color.holo_blue_light));
        typeDrawable = ImgUtils.tintDrawableCompact(ContextCompat.getDrawable(context, R.drawable.bg_sign_on_type), Color.parseColor("#3BC2B5"));
    }

    /**
     * notifyDataSetChanged makes each visible row run getView again, so the new address reaches
     * both the start and the leave range labels of all rows.
     */
    public void setAddStr(String addStr) {
        this.addStr = addStr;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because the row may be recycled from another item, each block below sets the views both
        // to VISIBLE and to GONE, and sets text on every path, so nothing from the previous item
        // stays on screen.
        View rowView = super.getView(position, convertView, parent);
        final SignOnRuleData.AttRuleBean tempdata = getItem(position);

        RelativeLayout rlSignStart = ViewFindUtils.hold(rowView, R.id.rl_sign_start);
        RelativeLayout rlSignLeave = ViewFindUtils.hold(rowView, R.id.rl_sign_leave);
        final TextView tvLookUpdate = ViewFindUtils.hold(rowView, R.id.tv_update);
        final TextView tvSignType = ViewFindUtils.hold(rowView, R.id.tv_sign_type);
        final TextView tvSignType2 = ViewFindUtils.hold(rowView, R.id.tv_sign_type2);
        final TextView tvSignRangeStart = ViewFindUtils.hold(rowView, R.id.tv_sign_range_start);
        final TextView tvSignRangeLeave = ViewFindUtils.hold(rowView, R.id.tv_sign_range_leave);
        final TextView tvStartTime = ViewFindUtils.hold(rowView, R.id.tv_start_time);
        final TextView tvEndTime = ViewFindUtils.hold(rowView, R.id.tv_end_time);
        final TextView tvApplyStr = ViewFindUtils.hold(rowView, R.id.tv_apply_str);
        final TextView tvApplyStr2 = ViewFindUtils.hold(rowView, R.id.tv_apply_str2);
        final TextView tvApply = ViewFindUtils.hold(rowView, R.id.tv_apply);
        final TextView tvApply2 = ViewFindUtils.hold(rowView, R.id.tv_apply2);

        // Gives the shared arrow a size of 6 dp by 8 dp before it is attached to the four link
        // views below.
        arrowDrawable.setBounds(0, 0, DensityUtils.dppx(mContext, 6), DensityUtils.dppx(mContext, 8));
        tvApply.setCompoundDrawables(null, null, arrowDrawable, null);
        tvApply2.setCompoundDrawables(null, null, arrowDrawable, null);
        final TextView tvLookUpdate2 = ViewFindUtils.hold(rowView, R.id.tv_update2);
        tvLookUpdate.setCompoundDrawables(null, null, arrowDrawable, null);
        tvLookUpdate2.setCompoundDrawables(null, null, arrowDrawable, null);

        final TextView tvLocationStart = ViewFindUtils.hold(rowView, R.id.tv_location_start);
        final TextView tvLocationLeave = ViewFindUtils.hold(rowView, R.id.tv_location_leave);
        final TextView tvStartPunchType = ViewFindUtils.hold(rowView, R.id.tv_before_punch_type);
        final TextView tvEndPunchType = ViewFindUtils.hold(rowView, R.id.tv_after_punch_type);
        tvStartPunchType.setBackground(typeDrawable);
        tvEndPunchType.setBackground(typeDrawable);
        final TextView tvLookBeforeRemark = ViewFindUtils.hold(rowView, R.id.tv_look_before_remark);
        final TextView tvLookAfterRemark = ViewFindUtils.hold(rowView, R.id.tv_look_after_remark);
        final TextView tvRelocationStart = ViewFindUtils.hold(rowView, R.id.tv_relocation_start);
        final TextView tvRelocationEnd = ViewFindUtils.hold(rowView, R.id.tv_relocation_end);

        // The appeal status lines for each half appear only when the bean carries text for them;
        // null and empty both hide the line.
        if (TextUtils.isEmpty(tempdata.getBeforeAskforStr())) {
            tvApplyStr.setVisibility(View.GONE);
        } else {
            tvApplyStr.setVisibility(View.VISIBLE);
            tvApplyStr.setText(tempdata.getBeforeAskforStr());
        }
        if (TextUtils.isEmpty(tempdata.getAfterAskforStr())) {
            tvApplyStr2.setVisibility(View.GONE);
        } else {
            tvApplyStr2.setVisibility(View.VISIBLE);
            tvApplyStr2.setText(tempdata.getAfterAskforStr());
        }

        final String beforeTime = tempdata.getBeforeTime();
        final String afterTime = tempdata.getAfterTime();
        // At most one make-up link shows. A value of 0 picks the start link, and any other value
        // picks the end link; for example 2 shows tvLookUpdate2.
        if (tempdata.isCanUpdateBanCi()) {
            if (tempdata.getCanUpdateCheckBeforeOrAfter() == 0) {
                tvLookUpdate.setVisibility(View.VISIBLE);
                tvLookUpdate2.setVisibility(View.GONE);
            } else {
                tvLookUpdate.setVisibility(View.GONE);
                tvLookUpdate2.setVisibility(View.VISIBLE);
            }
        } else {
            tvLookUpdate.setVisibility(View.GONE);
            tvLookUpdate2.setVisibility(View.GONE);
        }

        // The punch area, address line and relocation link of a half move together. A value of 0
        // shows only the start half and 1 shows only the end half; any other value hides both, the
        // same as when checking is off.
        if (tempdata.isCanCheckBanci()) {
            if (tempdata.getCanCheckBeforeOrAfter() == 0) {
                //只检查上班时间
                rlSignStart.setVisibility(View.VISIBLE);
                tvSignRangeStart.setVisibility(View.VISIBLE);

                rlSignLeave.setVisibility(View.GONE);
                tvSignRangeLeave.setVisibility(View.GONE);

                tvRelocationStart.setVisibility(View.VISIBLE);
                tvRelocationEnd.setVisibility(View.GONE);
            } else if (tempdata.getCanCheckBeforeOrAfter() == 1) {
                //只检查下班时间
                rlSignLeave.setVisibility(View.VISIBLE);
                tvSignRangeLeave.setVisibility(View.VISIBLE);

                rlSignStart.setVisibility(View.GONE);
                tvSignRangeStart.setVisibility(View.GONE);

                tvRelocationStart.setVisibility(View.GONE);
                tvRelocationEnd.setVisibility(View.VISIBLE);

            } else {
                rlSignStart.setVisibility(View.GONE);
                tvSignRangeStart.setVisibility(View.GONE);
                rlSignLeave.setVisibility(View.GONE);
                tvSignRangeLeave.setVisibility(View.GONE);

                tvRelocationStart.setVisibility(View.GONE);
                tvRelocationEnd.setVisibility(View.GONE);

            }
        } else {
            rlSignStart.setVisibility(View.GONE);
            tvSignRangeStart.setVisibility(View.GONE);
            rlSignLeave.setVisibility(View.GONE);
            tvSignRangeLeave.setVisibility(View.GONE);

            tvRelocationStart.setVisibility(View.GONE);
            tvRelocationEnd.setVisibility(View.GONE);
        }

        // The appeal buttons show only for exactly 1; 0 or any other value hides them.
        if (tempdata.getShowBeforeBtn() == 1) {
            tvApply.setVisibility(View.VISIBLE);
        } else {
            tvApply.setVisibility(View.GONE);
        }

        if (tempdata.getShowAfterBtn() == 1) {
            tvApply2.setVisibility(View.VISIBLE);
        } else {
            tvApply2.setVisibility(View.GONE);
        }

        // Both halves show the same current address, because addStr is one value for the whole
        // adapter and not kept per row.
        if (addStr == null) {
            tvSignRangeStart.setText("定位中...");
            tvSignRangeLeave.setText("定位中...");
        } else {
            tvSignRangeStart.setText(addStr);
            tvSignRangeLeave.setText(addStr);
        }
        // An empty or null result string falls back to the not-punched text for that half.
        if (TextUtils.isEmpty(tempdata.getBeforeResultStr())) {
            tvSignType.setText("未打卡");
        } else {
            tvSignType.setText(tempdata.getBeforeResultStr());
        }
        if (TextUtils.isEmpty(tempdata.getAfterResultStr())) {
            tvSignType2.setText("未打卡");
        } else {
            tvSignType2.setText(tempdata.getAfterResultStr());
        }
        // Location, punch-type badge and remark link are shown only in the branch where a punch
        // time exists. When no time exists, only the shift time is shown, and a null or empty
        // shift time adds nothing after the label.
        if (TextUtils.isEmpty(tempdata.getPunchBeforeTime())) {
            tvStartTime.setText("上班时间" + (TextUtils.isEmpty(beforeTime) ? "" : beforeTime));
            tvLocationStart.setVisibility(View.GONE);
            tvStartPunchType.setVisibility(View.GONE);
            tvLookBeforeRemark.setVisibility(View.GONE);
        } else {
            // Html.fromHtml is needed here so the punch time can be set apart from the shift time
            // by four non-breaking spaces and drawn in a smaller font, with the punch time
            // formatted by TimeUtil.getDayTime.
            tvStartTime.setText(Html.fromHtml("上班时间" + beforeTime + "&nbsp&nbsp&nbsp&nbsp" +
                    "<font size='1'>(打卡时间" + TimeUtil.getDayTime(tempdata.getPunchBeforeTime()) + ")</font>"));
            if (TextUtils.isEmpty(tempdata.getBeforeAddressName())) {
                tvLocationStart.setVisibility(View.GONE);
            } else {
                tvLocationStart.setVisibility(View.VISIBLE);
                tvLocationStart.setText(tempdata.getBeforeAddressName());
            }
            String beforePunchType = tempdata.getBeforePunchType();
            // Only "1" shows the field-work badge; "0", null and any other value hide it.
            if ("0".equals(beforePunchType)) {
                tvStartPunchType.setVisibility(View.GONE);
            } else if ("1".equals(beforePunchType)) {
                tvStartPunchType.setText("外勤");
                tvStartPunchType.setVisibility(View.VISIBLE);
            } else {
                tvStartPunchType.setVisibility(View.GONE);
            }
            // The remark link shows if either an attachment or a comment exists, and the dialog it
            // opens reads those same before-fields.
            if (!TextUtils.isEmpty(tempdata.getBeforePunchAttachment())
                    || !TextUtils.isEmpty(tempdata.getBeforePunchComment())) {
                tvLookBeforeRemark.setVisibility(View.VISIBLE);
            } else {
                tvLookBeforeRemark.setVisibility(View.GONE);
            }

        }

        // This mirrors the start-side logic for the leave half, using the after* fields and afterTime.
        if (TextUtils.isEmpty(tempdata.getPunchAfterTime())) {
            tvEndTime.setText("下班时间" + (TextUtils.isEmpty(afterTime) ? "" : afterTime));
            tvLocationLeave.setVisibility(View.GONE);
            tvEndPunchType.setVisibility(View.GONE);
            tvLookAfterRemark.setVisibility(View.GONE);
        } else {
            tvEndTime.setText(Html.fromHtml("下班时间" + afterTime + "&nbsp&nbsp&nbsp&nbsp" +
                    "<font size='1'>(打卡时间" + TimeUtil.getDayTime(tempdata.getPunchAfterTime()) + ")</font>"));
            // The address line of the leave half hides when no after-address name exists, just as
            // on the start side.
            if (TextUtils.isEmpty(tempdata.getAfterAddressName())) {
                tvLocationLeave.setVisibility(View.GONE);
            } else {
                tvLocationLeave.setVisibility(View.VISIBLE);
                tvLocationLeave.setText(tempdata.getAfterAddressName());
            }
            String afterPunchType = tempdata.getAfterPunchType();
            if ("0".equals(afterPunchType)) {
                tvEndPunchType.setVisibility(View.GONE);
            } else if ("1".equals(afterPunchType)) {
                tvEndPunchType.setText("外勤");
                tvEndPunchType.setVisibility(View.VISIBLE);
            } else {
                tvEndPunchType.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tempdata.getAfterPunchAttachment())
                    || !TextUtils.isEmpty(tempdata.getAfterPunchComment())) {
                tvLookAfterRemark.setVisibility(View.VISIBLE);
            } else {
                tvLookAfterRemark.setVisibility(View.GONE);
            }
        }


        // The position is captured as final at bind time, so a click reports the index this row
        // was last bound to.
        rlSignStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSignOnRuleItemClickCallBack != null) {
                    mSignOnRuleItemClickCallBack.onSignOnClick(0, position);
                }
            }
        });
        rlSignLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSignOnRuleItemClickCallBack != null) {
                    mSignOnRuleItemClickCallBack.onSignOnClick(1, position);
                }
            }
        });
        // Each make-up link reports its own side, 0 or 1, to onUpdateClick together with the row
        // position.
        tvLookUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSignOnRuleItemClickCallBack != null) {
                    mSignOnRuleItemClickCallBack.onUpdateClick(0, position);
                }
            }
        });
        tvLookUpdate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSignOnRuleItemClickCallBack != null) {
                    mSignOnRuleItemClickCallBack.onUpdateClick(1, position);
                }
            }
        });
        // The appeal buttons pass the bean captured for this row, not the position, together with
        // the side code.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSignOnRuleItemClickCallBack != null) {
                    mSignOnRuleItemClickCallBack.onAppealClick(tempdata, 0);
                }
            }
        });
        tvApply2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSignOnRuleItemClickCallBack != null) {
                    mSignOnRuleItemClickCallBack.onAppealClick(tempdata, 1);
                }
            }
        });

        tvLookBeforeRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflates the details layout again and builds a new dialog on each click, so no
                // dialog state is carried between opens.
                View remarkView = LayoutInflater.from(mContext).inflate(R.layout.layout_punch_remark_details, null);
                TextView tvTime = remarkView.findViewById(R.id.tv_time);
                TextView tvLocation = remarkView.findViewById(R.id.tv_location);
                TextView tvRemark = remarkView.findViewById(R.id.tv_remark);
                ImageView imgPhoto = remarkView.findViewById(R.id.img_photo);
                TextView tvClose = remarkView.findViewById(R.id.tv_close);
                final MaterialDialog materialDialog = DialogUtil.buildCustomeViewDialog(mContext, remarkView, false);
                // Shows the raw punch time string, unlike the row, which formats it through
                // TimeUtil.getDayTime.
                tvTime.setText(tempdata.getPunchBeforeTime());
                tvLocation.setText(tempdata.getBeforeAddressName());
                tvRemark.setText(tempdata.getBeforePunchComment());

                String beforePunchAttachment = tempdata.getBeforePunchAttachment();
                if (!TextUtils.isEmpty(beforePunchAttachment)) {
                    // Drops the first character of the attachment path before adding it to the
                    // host; for example "/p/a.jpg" becomes host + "p/a.jpg". With no attachment no
                    // image is loaded and imgPhoto keeps its layout default.
                    beforePunchAttachment = beforePunchAttachment.substring(1);
                    Glide.with(mContext)
                            .load(Comments.getHost() + beforePunchAttachment)
                            .into(imgPhoto);
                }

                // The close label is the dismiss action wired here for the dialog.
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
                materialDialog.show();
            }
        });

        tvLookAfterRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog as the start side, filled from the after-fields of the captured
                // bean.
                View remarkView = LayoutInflater.from(mContext).inflate(R.layout.layout_punch_remark_details, null);
                TextView tvTime = remarkView.findViewById(R.id.tv_time);
                TextView tvLocation = remarkView.findViewById(R.id.tv_location);
                TextView tvRemark = remarkView.findViewById(R.id.tv_remark);
                ImageView imgPhoto = remarkView.findViewById(R.id.img_photo);
                TextView tvClose = remarkView.findViewById(R.id.tv_close);
                final MaterialDialog materialDialog = DialogUtil.buildCustomeViewDialog(mContext, remarkView, false);
                tvTime.setText(tempdata.getPunchAfterTime());
                tvLocation.setText(tempdata.getAfterAddressName());
                tvRemark.setText(tempdata.getAfterPunchComment());

                String afterPunchAttachment = tempdata.getAfterPunchAttachment();
                if (!TextUtils.isEmpty(afterPunchAttachment)) {
                    // Trims the leading character in the same way as the start side before loading
                    // from Comments.getHost().
                    afterPunchAttachment = afterPunchAttachment.substring(1);
                    Glide.with(mContext)
                            .load(Comments.getHost() + afterPunchAttachment)
                            .into(imgPhoto);
                }

                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
                materialDialog.show();
            }
        });

        // One listener is built per bind and shared by both relocation links; it only asks the
        // callback to relocate.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSignOnRuleItemClickCallBack != null) {
                    mSignOnRuleItemClickCallBack.onReqeustRefreshLocation();
                }
            }
        };
        tvRelocationStart.setOnClickListener(listener);
        tvRelocationEnd.setOnClickListener(listener);

        // Returns the same row view given by the base adapter, now rebound to this position's
        // data.
        return rowView;
    }

}
