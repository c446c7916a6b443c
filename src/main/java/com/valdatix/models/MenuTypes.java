package com.valdatix.models;

/**
 * One exhibitor type, category or partner level with its exhibitor count (built by
 * ExhibitorTypeCategoryIndustrialParameterCount, not read from JSON).
 */
public class MenuTypes implements Comparable<MenuTypes> {
	String TypeKey;
	String TypeName;
	int TypeCount;
	int SortOrder;

	public String getTypeKey() {
		return TypeKey;
	}

	public void setTypeKey(String TypeKey) {
		this.TypeKey = TypeKey;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String TypeName) {
		this.TypeName = TypeName;
	}

	public int getTypeCount() {
		return TypeCount;
	}

	public void setTypeCount(int TypeCount) {
		this.TypeCount = TypeCount;
	}

	public void setSortOrder(int SortOrder) {
		this.SortOrder = SortOrder;
	}

	/** Orders by SortOrder, then name ignoring case. */
	@Override
	public int compareTo(MenuTypes other) {
		if (SortOrder != other.SortOrder) {
			return SortOrder < other.SortOrder ? -1 : 1;
		}
		String a = TypeName == null ? "" : TypeName;
		String b = other.TypeName == null ? "" : other.TypeName;
		return a.compareToIgnoreCase(b);
	}
}
