package com.norderix.elinklaw.bean.response.homepage;

/**
 * One cell of the "more functions" grid: a label and a local image resource.
 */
public class ResponseHomePageMoreFunctionGridView {
	private String name;
	private int imgResource;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImgResource() {
		return imgResource;
	}

	public void setImgResource(int imgResource) {
		this.imgResource = imgResource;
	}
}
