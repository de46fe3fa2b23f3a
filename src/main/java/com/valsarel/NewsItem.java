/*
 * Mutable record for one news list entry, made of eight string fields with plain getters and
 * setters. Values such as the publish date and view count are kept as raw text rather than parsed
 * dates or numbers, so sorting or arithmetic needs conversion by the caller. Every field starts
 * null and setters store null or any text unchanged.
 */
package com.valsarel;

public final class NewsItem {
	
	private String headline;
	
	private String publisher;
	
	private String publishDate;
	
	private String views;
	
	private String sourceUrl;
	
	private String summary;
	
	private String coverImage;
	
	private String category;
	
	public final String getHeadline() {
		return headline;
	}
	
	public final void setHeadline(String headline) {
		this.headline = headline;
	}
	
	public final String getPublisher() {
		return publisher;
	}
	
	public final void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	
	public final String getPublishDate() {
		return publishDate;
	}
	
	public final void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	
	public final String getViews() {
		return views;
	}
	
	public final void setViews(String views) {
		this.views = views;
	}
	
	public final String getSourceUrl() {
		return sourceUrl;
	}
	
	public final void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	
	public final String getSummary() {
		return summary;
	}
	
	public final void setSummary(String summary) {
		this.summary = summary;
	}
	
	public final String getCoverImage() {
		return coverImage;
	}
	
	public final void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}
	
	public final String getCategory() {
		return category;
	}
	
	public final void setCategory(String category) {
		this.category = category;
	}
	
}
