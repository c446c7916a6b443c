package com.valdatix.models;

/**
 * One product of an exhibitor (ExhibitorsList "ProdList").
 */
public class ProductList {
	String Name;
	String ShortInfo;
	String DetailInfo;

	public String getName() {
		return Name;
	}

	public String getShortInfo() {
		return ShortInfo;
	}

	public String getDetailInfo() {
		return DetailInfo;
	}
}
