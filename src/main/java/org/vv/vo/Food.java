/*
 * Serializable food item with an id, a name, an image name and an optional intro.
 */
package org.vv.vo;

import java.io.Serializable;

/**
 * 食材
 */
public class Food implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String img;
	/**
	 * Not set by the constructor, so it stays null until setIntro is called.
	 */
	private String intro;

	public Food(String id, String name, String img) {
		this.id = id;
		this.name = name;
		this.img = img;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
