/*
 * Holds the fields of one expense line as plain get/set pairs, with no logic of its own. Several
 * fields match Expense_Category in name and type (ExpenseElementKEY, ExpenseElementExpression,
 * ExpenseElementIsCalculated, ExpenseCategoryKEY, ExpenseElementCalculatedFieldLabel), and
 * ExpenseHeaderKEY matches Header's field of the same name. A new instance has false flags, 0.0
 * amounts and null strings and bitmap until the setters run.
 */
package com.valdatix.expenses;

import android.graphics.Bitmap;

/**
 * One expense line of a report (an item of "Expenses" in the UserProfileExpenseDetails reply),
 * as read, edited and posted by ExpenseMainActivity.
 */
public class ExpenceNew {
	/**
	 * Boolean accessors are named "is" plus the field name, so this one is read with
	 * isIsFileRemoved.
	 */
	private boolean IsFileRemoved;
	private boolean ExpenseElementIsCalculated;
	/**
	 * Stored as a flag only; setting it does not remove the line from any Header's ExpensesList.
	 */
	private boolean IsDeleted;
	private boolean IfEdit;
	/**
	 * Same type as Expense_Category's CEE_Expression; nothing in this class links it to
	 * ExpenseCalcValue or Amount.
	 */
	private double ExpenseElementExpression;
	/**
	 * Stored as given; this class does not compute it from the other values.
	 */
	private double ExpenseCalcValue;
	/**
	 * A double, so a sum of amounts can carry binary rounding, for example 0.1 + 0.2 giving
	 * 0.30000000000000004.
	 */
	private double Amount;
	/**
	 * Independent of Amount here; nothing caps or checks it against the claimed amount.
	 */
	private double ApprovedAmount;
	/**
	 * Has a setter but no getter, so once stored it is not readable from outside this class.
	 */
	private String ExpenseElementCalculatedFieldLabel;
	private String ExpenseCategoryKEY;
	private String ApprovedBy;
	private String ApprovedDate;
	private String ExpenseCategoryDisplayName;
	private String ExpenseCategoryName;
	private String ExpenseDate;
	private String ExpenseDescription;
	private String ExpenseElementDescription;
	private String ExpenseElementDetailInfo;
	private String ExpenseElementKEY;
	private String ExpenseElementNotes;
	private String ExpenseElementSummary;
	/**
	 * Matches Header's ExpenseHeaderKEY by name; this class does not check that the two agree.
	 */
	private String ExpenseHeaderKEY;
	/**
	 * Null for a line that has not been given a key yet.
	 */
	private String ExpenseLineKEY;
	private String ExpenseTitle;
	private String Status;
	/**
	 * ImagePath, FileExtension, ImageBase64String and CurrentUploadedBitmap can each be set
	 * separately; no setter updates the others.
	 */
	private String ImagePath;
	private String FileExtension;
	private String ImageBase64String;
	/**
	 * Holds a reference to the decoded image, so the bitmap stays in memory as long as this line
	 * is reachable.
	 */
	private Bitmap CurrentUploadedBitmap;

	public boolean isIsFileRemoved() {
		return IsFileRemoved;
	}

	public void setIsFileRemoved(boolean IsFileRemoved) {
		this.IsFileRemoved = IsFileRemoved;
	}

	public boolean isExpenseElementIsCalculated() {
		return ExpenseElementIsCalculated;
	}

	public void setExpenseElementIsCalculated(boolean ExpenseElementIsCalculated) {
		this.ExpenseElementIsCalculated = ExpenseElementIsCalculated;
	}

	public boolean isIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(boolean IsDeleted) {
		this.IsDeleted = IsDeleted;
	}

	public boolean isIfEdit() {
		return IfEdit;
	}

	public void setIfEdit(boolean IfEdit) {
		this.IfEdit = IfEdit;
	}

	public double getExpenseElementExpression() {
		return ExpenseElementExpression;
	}

	public void setExpenseElementExpression(double ExpenseElementExpression) {
		this.ExpenseElementExpression = ExpenseElementExpression;
	}

	public double getExpenseCalcValue() {
		return ExpenseCalcValue;
	}

	public void setExpenseCalcValue(double ExpenseCalcValue) {
		this.ExpenseCalcValue = ExpenseCalcValue;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double Amount) {
		this.Amount = Amount;
	}

	public double getApprovedAmount() {
		return ApprovedAmount;
	}

	public void setApprovedAmount(double ApprovedAmount) {
		this.ApprovedAmount = ApprovedAmount;
	}

	/**
	 * The only accessor of this field.
	 */
	public void setExpenseElementCalculatedFieldLabel(String ExpenseElementCalculatedFieldLabel) {
		this.ExpenseElementCalculatedFieldLabel = ExpenseElementCalculatedFieldLabel;
	}

	public String getExpenseCategoryKEY() {
		return ExpenseCategoryKEY;
	}

	public void setExpenseCategoryKEY(String ExpenseCategoryKEY) {
		this.ExpenseCategoryKEY = ExpenseCategoryKEY;
	}

	public String getApprovedBy() {
		return ApprovedBy;
	}

	public void setApprovedBy(String ApprovedBy) {
		this.ApprovedBy = ApprovedBy;
	}

	public String getApprovedDate() {
		return ApprovedDate;
	}

	public void setApprovedDate(String ApprovedDate) {
		this.ApprovedDate = ApprovedDate;
	}

	public String getExpenseCategoryDisplayName() {
		return ExpenseCategoryDisplayName;
	}

	public void setExpenseCategoryDisplayName(String ExpenseCategoryDisplayName) {
		this.ExpenseCategoryDisplayName = ExpenseCategoryDisplayName;
	}

	public String getExpenseCategoryName() {
		return ExpenseCategoryName;
	}

	public void setExpenseCategoryName(String ExpenseCategoryName) {
		this.ExpenseCategoryName = ExpenseCategoryName;
	}

	public String getExpenseDate() {
		return ExpenseDate;
	}

	public void setExpenseDate(String ExpenseDate) {
		this.ExpenseDate = ExpenseDate;
	}

	public String getExpenseDescription() {
		return ExpenseDescription;
	}

	public void setExpenseDescription(String ExpenseDescription) {
		this.ExpenseDescription = ExpenseDescription;
	}

	public String getExpenseElementDescription() {
		return ExpenseElementDescription;
	}

	public void setExpenseElementDescription(String ExpenseElementDescription) {
		this.ExpenseElementDescription = ExpenseElementDescription;
	}

	public String getExpenseElementDetailInfo() {
		return ExpenseElementDetailInfo;
	}

	public void setExpenseElementDetailInfo(String ExpenseElementDetailInfo) {
		this.ExpenseElementDetailInfo = ExpenseElementDetailInfo;
	}

	public String getExpenseElementKEY() {
		return ExpenseElementKEY;
	}

	public void setExpenseElementKEY(String ExpenseElementKEY) {
		this.ExpenseElementKEY = ExpenseElementKEY;
	}

	public String getExpenseElementNotes() {
		return ExpenseElementNotes;
	}

	public void setExpenseElementNotes(String ExpenseElementNotes) {
		this.ExpenseElementNotes = ExpenseElementNotes;
	}

	public String getExpenseElementSummary() {
		return ExpenseElementSummary;
	}

	public void setExpenseElementSummary(String ExpenseElementSummary) {
		this.ExpenseElementSummary = ExpenseElementSummary;
	}

	public String getExpenseHeaderKEY() {
		return ExpenseHeaderKEY;
	}

	public void setExpenseHeaderKEY(String ExpenseHeaderKEY) {
		this.ExpenseHeaderKEY = ExpenseHeaderKEY;
	}

	public String getExpenseLineKEY() {
		return ExpenseLineKEY;
	}

	public void setExpenseLineKEY(String ExpenseLineKEY) {
		this.ExpenseLineKEY = ExpenseLineKEY;
	}

	public String getExpenseTitle() {
		return ExpenseTitle;
	}

	public void setExpenseTitle(String ExpenseTitle) {
		this.ExpenseTitle = ExpenseTitle;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String ImagePath) {
		this.ImagePath = ImagePath;
	}

	public String getFileExtension() {
		return FileExtension;
	}

	public void setFileExtension(String FileExtension) {
		this.FileExtension = FileExtension;
	}

	public String getImageBase64String() {
		return ImageBase64String;
	}

	public void setImageBase64String(String ImageBase64String) {
		this.ImageBase64String = ImageBase64String;
	}

	/**
	 * Returns the stored reference itself, not a copy.
	 */
	public Bitmap getCurrentUploadedBitmap() {
		return CurrentUploadedBitmap;
	}

	public void setCurrentUploadedBitmap(Bitmap CurrentUploadedBitmap) {
		this.CurrentUploadedBitmap = CurrentUploadedBitmap;
	}

}
