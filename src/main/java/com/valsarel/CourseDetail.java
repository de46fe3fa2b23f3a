/*
 * Mutable record of fifteen string fields describing a course entry, each with a plain getter and
 * setter and no validation. Every value, including times, week, credit and grade, is kept as raw
 * text, so any parsing, ordering or numeric checks fall to the callers.
 */
package com.valsarel;

public final class CourseDetail {
	
	private String title;
	private String subject;
	private String teacher;
	private String room;
	private String week;
	/**
	 * Start and end times are stored as unparsed strings; nothing checks that the end follows the
	 * start.
	 */
	private String startTime;
	private String endTime;
	private String location;
	/**
	 * Credit and grade are strings, so values such as "3.5" or "A" are stored as given and are
	 * never converted to numbers.
	 */
	private String credit;
	private String grade;
	private String semester;
	private String major;
	private String college;
	/**
	 * Named className for the class group, distinct from any Java class name.
	 */
	private String className;
	private String remark;
	
	public final String getTitle() {
		return title;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final String getSubject() {
		return subject;
	}
	
	public final void setSubject(String subject) {
		this.subject = subject;
	}
	
	public final String getTeacher() {
		return teacher;
	}
	
	public final void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	
	public final String getRoom() {
		return room;
	}
	
	public final void setRoom(String room) {
		this.room = room;
	}
	
	public final String getWeek() {
		return week;
	}
	
	public final void setWeek(String week) {
		this.week = week;
	}
	
	public final String getStartTime() {
		return startTime;
	}
	
	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	public final String getEndTime() {
		return endTime;
	}
	
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public final String getLocation() {
		return location;
	}
	
	public final void setLocation(String location) {
		this.location = location;
	}
	
	public final String getCredit() {
		return credit;
	}
	
	public final void setCredit(String credit) {
		this.credit = credit;
	}
	
	public final String getGrade() {
		return grade;
	}
	
	public final void setGrade(String grade) {
		this.grade = grade;
	}
	
	public final String getSemester() {
		return semester;
	}
	
	public final void setSemester(String semester) {
		this.semester = semester;
	}
	
	public final String getMajor() {
		return major;
	}
	
	public final void setMajor(String major) {
		this.major = major;
	}
	
	public final String getCollege() {
		return college;
	}
	
	public final void setCollege(String college) {
		this.college = college;
	}
	
	public final String getClassName() {
		return className;
	}
	
	public final void setClassName(String className) {
		this.className = className;
	}
	
	public final String getRemark() {
		return remark;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	
}
