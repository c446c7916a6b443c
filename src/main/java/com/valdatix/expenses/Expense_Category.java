/*
 * Holds one expense category as plain fields, with no logic of its own. Five fields
 * (CEE_Description, CEE_DetailInfo, CEE_Notes, CEE_Summary, LEC_ExpenseCategoryName) have setters
 * but no getters, so outside code can write them but not read them back.
 */
package com.valdatix.expenses;

/**
 * One expense category of the client (an item of "Elements" in the ExpencesElements reply);
 * position 0 of the spinner is a "Select" placeholder built by ExpenseMainActivity.
 */
public class Expense_Category {
	private String CEE_CalculatedFieldLabel;
	private String CEE_Description;
	private String CEE_DetailInfo;
	private String CEE_ExpenseElementKEY;
	/**
	 * A double that defaults to 0.0 when never set.
	 */
	private double CEE_Expression;
	private boolean CEE_IsCalculated;
	private String CEE_Notes;
	private String CEE_Summary;
	private String LEC_DisplayName;
	/**
	 * Strings stay null until set, so a category built field by field may still have a null key.
	 */
	private String LEC_ExpenseCategoryKEY;
	private String LEC_ExpenseCategoryName;

	public String getCEE_CalculatedFieldLabel() {
		return CEE_CalculatedFieldLabel;
	}

	public void setCEE_CalculatedFieldLabel(String CEE_CalculatedFieldLabel) {
		this.CEE_CalculatedFieldLabel = CEE_CalculatedFieldLabel;
	}

	public void setCEE_Description(String CEE_Description) {
		this.CEE_Description = CEE_Description;
	}

	public void setCEE_DetailInfo(String CEE_DetailInfo) {
		this.CEE_DetailInfo = CEE_DetailInfo;
	}

	public String getCEE_ExpenseElementKEY() {
		return CEE_ExpenseElementKEY;
	}

	public void setCEE_ExpenseElementKEY(String CEE_ExpenseElementKEY) {
		this.CEE_ExpenseElementKEY = CEE_ExpenseElementKEY;
	}

	public double getCEE_Expression() {
		return CEE_Expression;
	}

	public void setCEE_Expression(double CEE_Expression) {
		this.CEE_Expression = CEE_Expression;
	}

	/**
	 * Named with get rather than is, unlike the boolean accessors of ExpenceNew.
	 */
	public boolean getCEE_IsCalculated() {
		return CEE_IsCalculated;
	}

	public void setCEE_IsCalculated(boolean CEE_IsCalculated) {
		this.CEE_IsCalculated = CEE_IsCalculated;
	}

	public void setCEE_Notes(String CEE_Notes) {
		this.CEE_Notes = CEE_Notes;
	}

	public void setCEE_Summary(String CEE_Summary) {
		this.CEE_Summary = CEE_Summary;
	}

	public String getLEC_DisplayName() {
		return LEC_DisplayName;
	}

	public void setLEC_DisplayName(String LEC_DisplayName) {
		this.LEC_DisplayName = LEC_DisplayName;
	}

	public String getLEC_ExpenseCategoryKEY() {
		return LEC_ExpenseCategoryKEY;
	}

	public void setLEC_ExpenseCategoryKEY(String LEC_ExpenseCategoryKEY) {
		this.LEC_ExpenseCategoryKEY = LEC_ExpenseCategoryKEY;
	}

	public void setLEC_ExpenseCategoryName(String LEC_ExpenseCategoryName) {
		this.LEC_ExpenseCategoryName = LEC_ExpenseCategoryName;
	}

}
