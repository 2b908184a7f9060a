/*
 * Holds a favourite food with the catelog and sub-catelog ids it was reached from. Unlike the
 * other value types, it is not Serializable.
 */
package org.vv.vo;

/**
 * 收藏的食材及其所在的分类和二级分类
 */
public class Favorite {
	private Food food;
	private String catelogId;
	private String subCatelogId;

	public Favorite(Food food, String catelogId, String subCatelogId) {
		this.food = food;
		this.catelogId = catelogId;
		this.subCatelogId = subCatelogId;
	}

	public Food getFood() {
		return food;
	}

	public String getCatelogId() {
		return catelogId;
	}

	public String getSubCatelogId() {
		return subCatelogId;
	}
}
