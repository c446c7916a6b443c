/*
 * Plain holder for one menu entry, filled through its setters and read back through its getters by
 * the menu screens. It carries no logic except its ordering: compareTo sorts entries by
 * ELM_SortOrder, so a sorted list puts the lowest sort order first.
 */
package utils;

/**
 * One menu entry built from a Menu.json item (MenusModel.Menus) for the main and side menus.
 */
public class MenuInfo implements Comparable<MenuInfo> {
	String BackgroundImageName;
	String ELM_IconFileName;
	String ELM_MenuName;
	int ELM_SortOrder;
	String ContextMwnuType;
	String MenuType;
	String MenuName;
	String ELP_ControllerParameter;
	String CEI_CustomElementItemKEY;
	String CustomLinkKEY;
	boolean Selected;
	boolean ELM_IsAuthReq;
	String ELM_AccessCode;

	public void setBackgroundImageName(String BackgroundImageName) {
		this.BackgroundImageName = BackgroundImageName;
	}

	public String getBackgroundImageName() {
		return BackgroundImageName;
	}

	public void setELM_IconFileName(String ELM_IconFileName) {
		this.ELM_IconFileName = ELM_IconFileName;
	}

	public String getELM_IconFileName() {
		return ELM_IconFileName;
	}

	public void setELM_MenuName(String ELM_MenuName) {
		this.ELM_MenuName = ELM_MenuName;
	}

	/**
	 * In this class the sort order is read only by compareTo; there is no getter for it.
	 */
	public void setELM_SortOrder(int ELM_SortOrder) {
		this.ELM_SortOrder = ELM_SortOrder;
	}

	public String getContextMwnuType() {
		return ContextMwnuType;
	}

	public void setContextMwnuType(String ContextMwnuType) {
		this.ContextMwnuType = ContextMwnuType;
	}

	public String getMenuType() {
		return MenuType;
	}

	public void setMenuType(String MenuType) {
		this.MenuType = MenuType;
	}

	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String MenuName) {
		this.MenuName = MenuName;
	}

	public void setELP_ControllerParameter(String ELP_ControllerParameter) {
		this.ELP_ControllerParameter = ELP_ControllerParameter;
	}

	public String getELP_ControllerParameter() {
		return ELP_ControllerParameter;
	}

	public void setCEI_CustomElementItemKEY(String CEI_CustomElementItemKEY) {
		this.CEI_CustomElementItemKEY = CEI_CustomElementItemKEY;
	}

	public String getCEI_CustomElementItemKEY() {
		return CEI_CustomElementItemKEY;
	}

	public void setCustomLinkKEY(String CustomLinkKEY) {
		this.CustomLinkKEY = CustomLinkKEY;
	}

	public String getCustomLinkKEY() {
		return CustomLinkKEY;
	}

	public void setSelected(boolean Selected) {
		this.Selected = Selected;
	}

	public boolean isSelected() {
		return Selected;
	}

	public boolean isELM_IsAuthReq() {
		return ELM_IsAuthReq;
	}

	public void setELM_IsAuthReq(boolean ELM_IsAuthReq) {
		this.ELM_IsAuthReq = ELM_IsAuthReq;
	}

	public String getELM_AccessCode() {
		return ELM_AccessCode;
	}

	public void setELM_AccessCode(String ELM_AccessCode) {
		this.ELM_AccessCode = ELM_AccessCode;
	}

	/** Orders by ELM_SortOrder, lowest first. */
	@Override
	public int compareTo(MenuInfo other) {
		// Explicit comparisons are used instead of subtraction, which could overflow for extreme
		// values. For example, 2 against 5 gives -1, 5 against 2 gives 1, and equal orders give 0,
		// so a stable sort keeps tied entries in their input order.
		return ELM_SortOrder < other.ELM_SortOrder ? -1 : (ELM_SortOrder == other.ELM_SortOrder ? 0 : 1);
	}
}
