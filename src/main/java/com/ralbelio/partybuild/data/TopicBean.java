/*
 * Maps one topic record to and from JSON through Jackson. Each field is annotated with its own key
 * name and paired with a plain getter and setter, and there is no logic beyond storing values.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class TopicBean implements Serializable{

	/**
	 * Every value is kept as a String, including number and both times, so any arithmetic, sorting
	 * or date handling falls to callers. Because the annotation pins the key, renaming a field
	 * leaves the JSON key unchanged.
	 */
	@JsonProperty("createTime")
	private String createTime;

	@JsonProperty("number")
	private String number;

	@JsonProperty("state")
	private String state;

	@JsonProperty("topId")
	private String topId;

	@JsonProperty("topTime")
	private String topTime;

	@JsonProperty("topic")
	private String topic;

	@JsonProperty("topicStateName")
	private String topicStateName;

	public void setTopId(String topId){
		this.topId = topId;
	}

	public String getTopId(){
		return topId;
	}

	public void setNumber(String number){
		this.number = number;
	}

	public String getNumber(){
		return number;
	}

	public void setTopic(String topic){
		this.topic = topic;
	}

	public String getTopic(){
		return topic;
	}

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return state;
	}

	public void setTopicStateName(String topicStateName){
		this.topicStateName = topicStateName;
	}

	public String getTopicStateName(){
		return topicStateName;
	}

	public void setCreateTime(String createTime){
		this.createTime = createTime;
	}

	public String getCreateTime(){
		return createTime;
	}

	public void setTopTime(String topTime){
		this.topTime = topTime;
	}

	public String getTopTime(){
		return topTime;
	}

}
