/*
 * Builds filter menus for an event's exhibitors from an Exhibitors.json file stored under the
 * app's files directory, in a folder named by the event key. The constructor reads the file and,
 * when a data filter key is given, keeps only the exhibitors that match it. It then groups them
 * three ways, by exhibitor type, by category and by industry partner level, into MenuTypes entries
 * that carry a key, a display name, a sort order and a count. The sorted lists are stored in a map
 * read through getList, together with the filtered total and flags saying whether each grouping
 * has enough entries to show. getInstance caches the first instance it builds.
 */
package utils;

import android.content.Context;

import com.valdatix.models.ExhibitorsModel;
import com.valdatix.models.MenuTypes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public  class ExhibitorTypeCategoryIndustrialParameterCount {

    /**
     * Filled by getInstance on its first call and never cleared here. Later calls get this same
     * object whatever context, event key or filter they pass.
     */
    public static ExhibitorTypeCategoryIndustrialParameterCount _instance = null;
    Context context;

    GsonBuilder gsonBuilder=null;
    Gson gson=null;
    ExhibitorsModel exhibitorsModel=null;

    String eventKey;

    HashMap<String, ArrayList<MenuTypes>> hashMapExhibitorSortParameter=null;
    int allExhibitorCount=0;

    ArrayList<MenuTypes> typeList=null;

    /**
     * Type keys of the placeholder entries for exhibitors with no category or no industry partner
     * level. They are not keys of the result map.
     */
    public interface Strings{
        public String STRING_CATAGORY="CATAGORY";
        public String STRING_INDUSTRY="INDUSTRY";
    }

    /**
     * typeNoType holds the last type name seen on an exhibitor that has a type name but fails the
     * key check. The entry with that name is moved to the end of the type list after sorting.
     */
    String typeNoType="",catNoType="",indNoType="";

    /**
     * Set during construction. The type flag turns true once any keyed type is found, while the
     * category and industry partner level flags turn true only once at least two distinct keys are
     * found.
     */
    boolean isTypelistAvailable=false;
    boolean isCategorylistAvailable=false;
    boolean isIPLlistAvailable=false;

    public ExhibitorTypeCategoryIndustrialParameterCount(){

    }

    public boolean isTypelistAvailable() {
        return isTypelistAvailable;
    }

    public void setTypelistAvailable(boolean typelistAvailable) {
        isTypelistAvailable = typelistAvailable;
    }

    public boolean isCategorylistAvailable() {
        return isCategorylistAvailable;
    }

    public void setCategorylistAvailable(boolean categorylistAvailable) {
        isCategorylistAvailable = categorylistAvailable;
    }

    public boolean isIPLlistAvailable() {
        return isIPLlistAvailable;
    }

    public void setIPLlistAvailable(boolean IPLlistAvailable) {
        isIPLlistAvailable = IPLlistAvailable;
    }

    /**
     * All the grouping happens here, and the result map is not rebuilt afterwards, so a different
     * event or filter needs a new instance.
     */
    public ExhibitorTypeCategoryIndustrialParameterCount(Context context, String eventKey, String StringTypeName, String dataFilterKey){

        this.context=context;
        this.eventKey=eventKey;

        File fileEx = new File(context.getApplicationContext().getFilesDir().toString(), "/" + eventKey + "/Exhibitors.json");
        try {
            if(fileEx.exists()){
                gsonBuilder= new GsonBuilder();
                gson  = gsonBuilder.create();
                exhibitorsModel = FileUtils.readJsonFile(gson, fileEx, ExhibitorsModel.class);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // A missing or unreadable file leaves an empty map, so getList returns an empty list for
        // every key and the total stays 0.
        if(exhibitorsModel==null){
            hashMapExhibitorSortParameter=new HashMap<>();
            return;
        }

        ArrayList<ExhibitorsModel.ExhibitorsList> exhibitors=new ArrayList<ExhibitorsModel.ExhibitorsList>();

        // When the filter key passes NetworkCheck.nullCheck, only exhibitors whose DataFilterKey
        // equals it, ignoring case, are kept. Otherwise the full list is used as it is.
        if(NetworkCheck.nullCheck(dataFilterKey)){
            for (int i=0;i<exhibitorsModel.getExbList().size();i++){
                if(NetworkCheck.nullCheck(exhibitorsModel.getExbList().get(i).getDataFilterKey())){
                    if(exhibitorsModel.getExbList().get(i).getDataFilterKey().equalsIgnoreCase(dataFilterKey)){
                        exhibitors.add(exhibitorsModel.getExbList().get(i));
                    }
                }
            }
        }else{
            exhibitors=exhibitorsModel.getExbList();
        }

        // The total counts every filtered exhibitor, including those that end up in no type group.
        setAllExhibitorCount(exhibitors.size());


        ArrayList<MenuTypes> typeList=new ArrayList<MenuTypes>();
        ArrayList<String> typelistKey=new ArrayList<>();
        ArrayList<String> typelistName=new ArrayList<>();
        ArrayList<MenuTypes> categoryList=new ArrayList<MenuTypes>();
        ArrayList<String> categorylistKey=new ArrayList<>();
        ArrayList<MenuTypes> IPLList=new ArrayList<MenuTypes>();
        ArrayList<String> IPLlistKey=new ArrayList<>();

        // These count exhibitors lacking a usable category or industry partner level, which are
        // later shown as one "No ..." entry per grouping.
        int isCatCount=0,isIndCount=0;

        for (ExhibitorsModel.ExhibitorsList exhibitorsArray : exhibitors) {
            if(NetworkCheck.nullCheck(exhibitorsArray.getEET_ExhibitorTypeName())
                    && NetworkCheck.nullCheck(exhibitorsArray.getEET_ExhibitorTypeKEY())) {
                // An entry is created only for the first exhibitor with a given key. The loop
                // below then adds one to every entry whose key matches ignoring case, including a
                // just-created one. Example: type keys K1, K1, K2 give K1 with count 2 and K2 with
                // count 1.
                if (!typelistKey.contains(exhibitorsArray.getEET_ExhibitorTypeKEY())) {
                    MenuTypes menuTypes = new MenuTypes();
                    menuTypes.setTypeKey(exhibitorsArray.getEET_ExhibitorTypeKEY());
                    menuTypes.setTypeName(exhibitorsArray.getEET_ExhibitorTypeName());
                    menuTypes.setSortOrder(exhibitorsArray.getEET_SortOrder());
                    typeList.add(menuTypes);
                    typelistKey.add(exhibitorsArray.getEET_ExhibitorTypeKEY());
                     if(typelistKey.size()>0){
                        setTypelistAvailable(true);
                     }else {
                        setTypelistAvailable(false);
                     }
                }
                for (MenuTypes menuTypes:typeList){
                    if(menuTypes.getTypeKey().equalsIgnoreCase(exhibitorsArray.getEET_ExhibitorTypeKEY())){
                        menuTypes.setTypeCount(menuTypes.getTypeCount()+1);
                    }
                }
            }else if (exhibitorsArray.getEET_ExhibitorTypeName() != null) {
                // exhibitors without a type key are grouped by their type name
                if (!typelistName.contains(exhibitorsArray.getEET_ExhibitorTypeName())) {
                    // The name doubles as the key so that the count loop below can match on it.
                    MenuTypes menuTypes = new MenuTypes();
                    menuTypes.setTypeKey(exhibitorsArray.getEET_ExhibitorTypeName());
                    menuTypes.setTypeName(exhibitorsArray.getEET_ExhibitorTypeName());
                    menuTypes.setSortOrder(exhibitorsArray.getEET_SortOrder());
                    typeList.add(menuTypes);
                    typelistName.add(exhibitorsArray.getEET_ExhibitorTypeName());
                    typeNoType=exhibitorsArray.getEET_ExhibitorTypeName();
                }
                for (MenuTypes menuTypes:typeList){
                    if(menuTypes.getTypeKey().equalsIgnoreCase(exhibitorsArray.getEET_ExhibitorTypeName())){
                        menuTypes.setTypeCount(menuTypes.getTypeCount()+1);
                    }
                }
            }

            if(typelistKey.size()>0)
            typelistKey.addAll(typelistName);

            if(NetworkCheck.nullCheck(exhibitorsArray.getExhibitorCategoryDisplayName())
                    && NetworkCheck.nullCheck(exhibitorsArray.getExhibitorCategoryKey())) {
                if (!categorylistKey.contains(exhibitorsArray.getExhibitorCategoryKey())) {
                    MenuTypes menuTypes = new MenuTypes();
                    menuTypes.setTypeKey(exhibitorsArray.getExhibitorCategoryKey());
                    menuTypes.setTypeName(exhibitorsArray.getExhibitorCategoryDisplayName());
                    menuTypes.setSortOrder(exhibitorsArray.getExhibitorCategorySortOrder());
                    categoryList.add(menuTypes);
                    categorylistKey.add(exhibitorsArray.getExhibitorCategoryKey());
                      // Only a second distinct category key sets the flag, so a single category
                      // leaves it false.
                      if(categorylistKey.size()>1){
                        setCategorylistAvailable(true);
                      }else {
                        setCategorylistAvailable(false);
                      }
                }
                for (MenuTypes menuTypes:categoryList){
                    if(menuTypes.getTypeKey().equalsIgnoreCase(exhibitorsArray.getExhibitorCategoryKey())){
                        menuTypes.setTypeCount(menuTypes.getTypeCount()+1);
                    }
                }
            }else {
               isCatCount++;
            }

            if(NetworkCheck.nullCheck(exhibitorsArray.getExhibitorIndustryPartnerDisplayName())
                    && NetworkCheck.nullCheck(exhibitorsArray.getExhibitorIndustryPartnerLevelKey())) {
               if (!IPLlistKey.contains(exhibitorsArray.getExhibitorIndustryPartnerLevelKey())) {
                    MenuTypes menuTypes = new MenuTypes();
                    menuTypes.setTypeKey(exhibitorsArray.getExhibitorIndustryPartnerLevelKey());
                    menuTypes.setTypeName(exhibitorsArray.getExhibitorIndustryPartnerDisplayName());
                    menuTypes.setSortOrder(exhibitorsArray.getExhibitorIndustryPartnerSortOrder());
                    IPLList.add(menuTypes);
                   if(IPLList.size()>1){
                       setIPLlistAvailable(true);
                   }else {
                    setIPLlistAvailable(false);
                }

                    IPLlistKey.add(exhibitorsArray.getExhibitorIndustryPartnerLevelKey());
                }
               for (MenuTypes menuTypes:IPLList){
                    if(menuTypes.getTypeKey().equalsIgnoreCase(exhibitorsArray.getExhibitorIndustryPartnerLevelKey())){
                       menuTypes.setTypeCount(menuTypes.getTypeCount()+1);
                    }
                }
            }else {
                isIndCount++;
            }
        }

        // The "No ..." entry is added only when some exhibitors lack a category and at least one
        // real category exists. It uses the settings label when one is set, gets sort order 9999
        // and carries the missing count. Example: 5 exhibitors with 2 categories found and 2
        // exhibitors lacking one gives a third entry with count 2.
        if(isCatCount>0) {
            if(categoryList.size() > 0) {
                MenuTypes menuTypes = new MenuTypes();
                menuTypes.setTypeKey(Strings.STRING_CATAGORY);
                menuTypes.setTypeName(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorCategoryLabel()) ? "No " + exhibitorsModel.getSettings().getExhibitorCategoryLabel() : " No Category");
                menuTypes.setSortOrder(9999);
                menuTypes.setTypeCount(isCatCount);
                categoryList.add(menuTypes);
            }
        }
        if(isIndCount>0) {
            if(IPLList.size() > 0) {
                MenuTypes menuTypes = new MenuTypes();
                menuTypes.setTypeKey(Strings.STRING_INDUSTRY);
                menuTypes.setTypeName(NetworkCheck.nullCheck(exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel()) ? "No " + exhibitorsModel.getSettings().getExhibitorIndustryPartnerLevelLabel() : " No Industry Partner Level");
                menuTypes.setSortOrder(9999);
                menuTypes.setTypeCount(isIndCount);
                IPLList.add(menuTypes);
            }
        }

       // Sorting uses the ordering defined by MenuTypes itself.
       Collections.sort(typeList);
       Collections.sort(categoryList);
       Collections.sort(IPLList);

        // move the entry for exhibitors without a type key to the end
        int moveCount=typeList.size();
        // After a move the index steps back and moveCount shrinks, so a moved entry is not visited
        // again. Example: with [A, X, B] and X as typeNoType, at i=1 X is removed and appended,
        // giving [A, B, X]. The index returns to 1 and moveCount drops to 2, so the loop ends
        // after checking B.
        for (int i=0;i<moveCount;i++){
            if(typeList.get(i).getTypeName().equalsIgnoreCase(typeNoType)){
                MenuTypes menuTypes=typeList.get(i);
                typeList.remove(i);
                typeList.add(menuTypes);
                i--;
                moveCount--;
            }
        }

        // These three strings are the only keys getList can find.
        hashMapExhibitorSortParameter=new HashMap<>();
        hashMapExhibitorSortParameter.put("TYPE", typeList);
        hashMapExhibitorSortParameter.put("CATEGORY", categoryList);
        hashMapExhibitorSortParameter.put("INDUSTRIAL_PARAMETER_LEVEL", IPLList);
    }

    public static ExhibitorTypeCategoryIndustrialParameterCount getInstance(Context context,String eventKey,String StringTypeName,String dataFilterKey) {
        if(_instance == null) {
            _instance = new ExhibitorTypeCategoryIndustrialParameterCount(context,eventKey,StringTypeName,dataFilterKey);
        }
        return _instance;
    }

    public HashMap<String, ArrayList<MenuTypes>> getHashMapExhibitorSortParameter() {
        return hashMapExhibitorSortParameter;
    }

    public void setHashMapExhibitorSortParameter(HashMap<String, ArrayList<MenuTypes>> hashMapExhibitorSortParameter) {
        this.hashMapExhibitorSortParameter = hashMapExhibitorSortParameter;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter the cached result. An
     * unknown key gets a fresh empty list.
     */
    public ArrayList<MenuTypes> getList(String stringTypeAndCatInd){
        if(hashMapExhibitorSortParameter.containsKey(stringTypeAndCatInd)){
            return hashMapExhibitorSortParameter.get(stringTypeAndCatInd);
        }
        return new ArrayList<>();
    }

    public int getAllExhibitorCount() {
        return allExhibitorCount;
    }

    public void setAllExhibitorCount(int allExhibitorCount) {
        this.allExhibitorCount = allExhibitorCount;
    }

    public ArrayList<MenuTypes> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<MenuTypes> typeList) {
        this.typeList = typeList;
    }
}
