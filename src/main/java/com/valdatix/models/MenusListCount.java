package com.valdatix.models;

import java.util.ArrayList;

/**
 * evententitycount.json: {"ListCount":[{MenuTypeName, DataFilterKey, Count, MenuTypes:[...]}]}, read by
 * ListCountSingleton. ListCount and MenuTypes are inner classes: screens create rows with
 * listTypes.new ListCount() and listCount.new MenuTypes().
 */
public class MenusListCount {
	ArrayList<ListCount> ListCount;

	public ArrayList<ListCount> getListCount() {
		return ListCount;
	}

	public class ListCount {
		String MenuTypeName;
		String DataFilterKey;
		int Count;
		ArrayList<MenuTypes> MenuTypes;

		public String getMenuTypeName() {
			return MenuTypeName;
		}

		public String getDataFilterKey() {
			return DataFilterKey;
		}

		public int getCount() {
			return Count;
		}

		public ArrayList<MenuTypes> getMenuTypes() {
			return MenuTypes;
		}

		/**
		 * One type of a module with its item count. The Fav* fields are set by screens for the
		 * "All" and favourites rows and are not in the file.
		 */
		public class MenuTypes implements Comparable<MenuTypes> {
			String TypeKey;
			String DisplayName;
			int TypeCount;
			int SortOrder;
			String FavDisplayName;
			int FavSortOrder;
			int Favcount;
			boolean Favflag;

			public String getTypeKey() {
				return TypeKey;
			}

			public String getDisplayName() {
				return DisplayName;
			}

			public int getTypeCount() {
				return TypeCount;
			}

			public int getTypeCnt() {
				return TypeCount;
			}

			public String getFavDisplayName() {
				return FavDisplayName;
			}

			public void setFavDisplayName(String FavDisplayName) {
				this.FavDisplayName = FavDisplayName;
			}

			public void setFavSortOrder(int FavSortOrder) {
				this.FavSortOrder = FavSortOrder;
			}

			public int getFavcount() {
				return Favcount;
			}

			public void setFavcount(int Favcount) {
				this.Favcount = Favcount;
			}

			public boolean isFavflag() {
				return Favflag;
			}

			public void setFavflag(boolean Favflag) {
				this.Favflag = Favflag;
			}

			/** Orders by SortOrder, then display name ignoring case. */
			@Override
			public int compareTo(MenuTypes other) {
				if (SortOrder != other.SortOrder) {
					return SortOrder < other.SortOrder ? -1 : 1;
				}
				String a = DisplayName == null ? "" : DisplayName;
				String b = other.DisplayName == null ? "" : other.DisplayName;
				return a.compareToIgnoreCase(b);
			}
		}
	}
}
