/*
 * Renders a list of bookmarked notes that mixes String section headers with NoteList entries, and
 * lets the user open or delete each note. getView picks a header or note layout by the element's
 * runtime type, and isEnabled keeps headers from being tapped. A tap hands the note to
 * goToProFileListener, which opens a detail fragment chosen by the note's indicator string. A long
 * press opens a confirmation dialog that rewrites the matching notes JSON file under the event's
 * folder, removes rows from the shared list and refreshes the adapter. The list, the context and
 * the event key ekey are shared by the adapter, its dialog handlers and its click listener.
 */
package com.valdatix.memodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.PresentationsInfoFragment;
import com.valdatix.fragments.PresenterInfo;
import com.valdatix.ndia2018.ActivityClassSingleton;
import com.valdatix.ndia2018.AgendaInfoDateWiseList;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.AttendeesInfo;
import com.valdatix.ndia2018.ExhibitorInfo;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.NoteList;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SponsersInfo;
import com.valdatix.winner.WinnerProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class BookmarkNotesAdapter extends ArrayAdapter<Object>{
    
	/**
	 * The same list is handed to the ArrayAdapter superclass, so removing entries here changes
	 * what the adapter shows once notifyDataSetChanged is called. Elements are expected to be
	 * either String headers or NoteList notes; any other type makes getView's cast throw.
	 */
	ArrayList<Object> objects=null;
    Context context=null;
    /**
     * Overwritten on every getView call, so it only holds the most recently built row.
     */
    View row=null;
    Theme thm=null;
    ApplicationResource AppResource=null;
    /**
     * Event key: it selects the theme instance and names the folder under the app files directory
     * that holds the notes JSON files.
     */
    String ekey=null;
    
    /**
     * The header layout given to super is only the default resource, because getView inflates its
     * own layouts for both row types.
     */
    public BookmarkNotesAdapter(Context context, ArrayList<Object> objects, String ekey) {
        super(context, R.layout.notes_layout_in_myfavrite, objects);
        this.objects = objects;
        this.context = context;
        this.ekey=ekey;
        thm=Theme.getInstance(context, this.ekey);
        AppResource=ApplicationResource.getInstance(context);
    }
    

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        // A new row is inflated on every call, so whatever was in convertView is replaced rather
        // than rebound.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row=convertView;

        // String elements become non-clickable section headers, and every other element is cast to
        // NoteList and shown as a note.
        if (objects.get(position) instanceof String) {
            
            row = layoutInflater.inflate(R.layout.notes_layout_in_myfavrite, parent, false);
            TextView header =(TextView)row.findViewById(R.id.header_activities_menu_details);
            header.setTextColor(thm.getPageForeColor());
            header.setText(objects.get(position).toString());
            
            
        } else {
            
            final NoteList noteItem = (NoteList) objects.get(position);
            row = layoutInflater.inflate(R.layout.me_bookmark_notes_listitems, parent, false);
            TextView activityNameText = (TextView) row.findViewById(R.id.ActivityName);
            activityNameText.setText(noteItem.getActivityname());
            activityNameText.setTextColor(thm.getItemHeaderForeColor());

            TextView activityNoteText = (TextView) row.findViewById(R.id.ActivityNote);
            activityNoteText.setText(noteItem.getActivityNotes());
    
            // A long press opens the delete dialog for this note, while a short tap opens its
            // profile.
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
    
                	deleteClickListener(v, position, noteItem);
                    
                    // Returning true consumes the long press so the click does not also fire.
                    return true;
                }
            });
            
            // The listener receives the element as it is at bind time, so it keeps working with
            // that note even after the list changes.
            row.setOnClickListener(new goToProFileListener(objects.get(position), row));           
            
        }
        
        return row;
    }
    
    
   
    /**
     * Builds and shows a themed confirmation dialog whose OK button deletes the note's stored
     * entry and updates the list. The position passed in must still index this note in objects
     * when OK is pressed.
     */
    public void deleteClickListener(View view, final int position, final NoteList note)
    {
        
        final Dialog custom_dialog=new Dialog(context, R.style.ThemeDialogCustom);
        
        // Android throws if a window feature is requested after content has been set, so this call
        // has to come before setContentView.
        custom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Calling before set layout
        
        try {
        	// A failure while making the background transparent is only printed, and the dialog is
        	// still built.
        	custom_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
			e.printStackTrace();
		}
        
        custom_dialog.setContentView(R.layout.dialog_box);
        custom_dialog.setCancelable(true);
        
        Button okButton = (Button) custom_dialog.findViewById(R.id.dialog_ok);
        okButton.setText(AppResource.getValue("FAVORITE.RemoveNoteOKButtonLabel", "Delete"));
        okButton.requestFocus();
        Button cancelButton=(Button) custom_dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setText(AppResource.getValue("FAVORITE.RemoveNoteCancelButtonLabel", "Cancel"));
        
        TextView title=(TextView) custom_dialog.findViewById(android.support.v4.R.id.title);
        TextView message=(TextView) custom_dialog.findViewById(R.id.message);
        
        title.setText(AppResource.getValue("FAVORITE.RemoveNoteTitle", "Note Delete"));
        message.setText(AppResource.getValue("FAVORITE.RemoveNoteMessage", "Do you want delete this Note?"));
        
        okButton.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
                
				try{
				// The indicator picks which notes file to edit. For example, "ag" maps to
				// AgendaNotes.json and "PT" to PresentationsNotes.json. Each comparison is against
				// a different literal, so at most one branch runs even though some use plain if
				// instead of else-if. An indicator that matches no branch leaves the files
				// untouched.
				String activityKey=note.getActivityKey();
				String key = note.getActivityIndicator();
				if (key.equals("A")) {
					try {
						deleteProfileFromJson(activityKey, "ActivityNotes");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (key.equals("P")) {
					try {
						deleteProfileFromJson(activityKey, "PresentersNotes");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (key.equals("E")) {

					try {
						deleteProfileFromJson(activityKey, "ExhibitorsNotes");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (key.equals("W")) {
					try {
						deleteProfileFromJson(activityKey, "WinnersNotes");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (key.equals("S")) {
					try {
						deleteProfileFromJson(activityKey, "SponsersNotes");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				if (key.equals("ag")) {

					try {
						deleteProfileFromJson(activityKey, "AgendaNotes");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (key.equals("AT")) {
					try {
						deleteProfileFromJson(activityKey, "AttendeeNotes");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (key.equals("PT")) {
					try {
						deleteProfileFromJson(activityKey, "PresentationsNotes");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
               
                // The dialog is dismissed and the list refreshed only if no exception escaped
                // above. The outer catch swallows anything thrown here, such as a null indicator,
                // and then the dialog stays open.
                if(custom_dialog!=null)
                    custom_dialog.dismiss();
                
                // Redraws the list after deleteProfileFromJson has removed entries from objects.
                BookmarkNotesAdapter.this.notifyDataSetChanged();
				}
				catch(Exception e)
				{
					
				}
            }

			// Rewrites the notes file without the given profile's note; deletes the file and the section header once it is empty
			private void deleteProfileFromJson(String activityKey,
					String fileName) {
				try {

					// The file lives at filesDir/ekey/fileName.json, and its text is read through
					// NetworkCheck using the same ekey and name.
					String dir = context.getFilesDir().toString()
							+ "/" + ekey;
					File file = new File(dir, fileName + ".json");
					StringBuilder jstring = NetworkCheck
							.getStringFromJsonFile(context, ekey, fileName);
					JSONObject jsonObject = null;
					jsonObject = new JSONObject();
					JSONArray jsonArray1 = null;
					jsonArray1 = new JSONArray();
					// If nothing could be read, jsonObject stays empty. Then, if the file exists,
					// it is rewritten as "{}" and deleted by the check below.
					if (jstring != null) {

						try {
							JSONObject json = new JSONObject(jstring.toString());
							JSONArray jsonArray = json.getJSONArray("Notes");

							if (jsonArray.length() > 0) {

								// Copies every note whose profileKey differs into jsonArray1, and
								// removes the list row at position for each match. For example,
								// with keys k1, k2 and k3 and k2 deleted, the result is
								// {"Notes":[k1,k3]}. A parse error is only logged and leaves
								// jsonObject with whatever was copied so far.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject1 = jsonArray
											.getJSONObject(i);
									String profileKey = jsonObject1
											.getString("profileKey");
									if (profileKey.equals(activityKey)) {

										objects.remove(position);

									} else {
										jsonArray1.put(jsonObject1);
										// "Notes" is set only when at least one entry survives,
										// which is what the isNull check below relies on.
										jsonObject.put("Notes", jsonArray1);
									}

								}
							}
						} catch (Exception e) {

							Log.i("", e.getMessage());
						}

					}
					if (file.exists()) {

						// The file is written, and the toast shown, only when it already exists,
						// so no new file is created here.
						FileOutputStream streamWriter = new FileOutputStream(
								file);
						streamWriter.write(jsonObject.toString().getBytes());
						streamWriter.close();

						showMessage(context, AppResource.getValue(
								"FAVORITE.NoteRemovedTitle",
								"Deleted!")
								+ "\n"
								+ AppResource
										.getValue(
												"FAVORITE.NoteRemovedMessage",
												"Note has been deleted"));

					}

					// No surviving entries means no "Notes" key, so the file is removed and the
					// list entry just before position is removed too. For example, deleting the
					// sole note at position 3 removes index 3 in the loop and then index 2 here.
					if (jsonObject.isNull("Notes")) {
						file.delete();
						objects.remove(position - 1);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
        });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View view) {
            
			if(custom_dialog!=null)
			custom_dialog.dismiss();
          }
        });
        
        // The context must be an Activity, or the cast throws. Showing a dialog for an activity
        // that is finishing would attach a window to one being torn down, so it is skipped.
        if(!((Activity)context).isFinishing()) {
        
            //show dialog
        	custom_dialog.show();
        }
    }

    
    /**
     * Header strings return false, so the ListView treats them as disabled and does not deliver
     * taps on them.
     */
    @Override
    public boolean isEnabled(int position) {
        if(objects.get(position) instanceof String)
        {
            return false;
        }
        else
            return true;
    }
    
    /**
     * Maps a note's indicator to a detail fragment and pushes it onto
     * MainFragmentsContainerActivity.mActivity. The note key is passed under an argument name that
     * differs by target, for example "PresenterKey" for "P" and "sponsers_key" for "S".
     */
    class goToProFileListener implements View.OnClickListener
    {
        Object obj=null;
        View row=null;
        public goToProFileListener(Object obj, View row) {
            this.obj=obj;
            this.row=row;
        }
    
        @Override
        public void onClick(View v) {
            
            try
            {
                if(obj instanceof NoteList)
                {
                    String activityKey=((NoteList)obj).getActivityKey();
                    String key = ((NoteList) obj).getActivityIndicator();
                   
                    // For "A", the activity fragment is pushed only if ActivityClassSingleton can
                    // find a model for the key, so a stale bookmark does nothing.
                    if(key.equals("A")) {
 
                    	try {
							if (ActivityClassSingleton
									.getAct_instance(context, ekey)
									.getActivityModel(activityKey) != null) {
								
    	                        Fragment acifrag=new ActivityInfo();
    	                        Bundle bundle=new Bundle();
    	                        bundle.putString("ActivityKey", activityKey);
    	                        acifrag.setArguments(bundle);
    	                        MainFragmentsContainerActivity.mActivity.pushFragments(acifrag, true, true, false);
                        }

						} catch (Exception e) {
							e.printStackTrace();
						}
                    } 
                   
                   
                    else if(key.equals("P"))
                    {
                        Fragment spkrinfo=new PresenterInfo();
                        Bundle bundle=new Bundle();
                        bundle.putString("PresenterKey", activityKey);
                        spkrinfo.setArguments(bundle);
                        MainFragmentsContainerActivity.mActivity.pushFragments(spkrinfo, true, true, false);
                        
                        
                    }
                    
                    else if(key.equals("E"))
                    {
                        Fragment exhbtinfo=new ExhibitorInfo();
                        Bundle bundle=new Bundle();
                        bundle.putString("ExhibitorKey", activityKey);
                        exhbtinfo.setArguments(bundle);
                        MainFragmentsContainerActivity.mActivity.pushFragments(exhbtinfo, true, true, false);
                        
                        
                    }
                   
                    else if(key.equals("W"))
                    {
                      
                        Fragment cheeseProfileFragment=new WinnerProfile();
                        Bundle args4=new Bundle();
                        // The winner profile is the only target that also receives the event key,
                        // under "EVENT_KEY", alongside the note key as "CHEESE_KEY".
                        args4.putString("EVENT_KEY", ekey);
                        args4.putString("CHEESE_KEY", activityKey);
                        cheeseProfileFragment.setArguments(args4);
                        MainFragmentsContainerActivity.mActivity.pushFragments(cheeseProfileFragment, true, true, false);
                        
                        
                    }
                   
                    else if(key.equals("AT"))
                    {
                        Fragment atinfo=new AttendeesInfo();
                        Bundle bundle=new Bundle();
                        bundle.putString("attendeesKey", activityKey);
                        atinfo.setArguments(bundle);
                        MainFragmentsContainerActivity.mActivity.pushFragments(atinfo, true, true, false);                       
                        
                    }
                   
                    
                    // This plain if follows the else-if chain, but each indicator equals only one
                    // literal, so a single fragment is pushed at most. Any exception during
                    // navigation is swallowed by the catch below.
                    if(key.equals("S"))
                    {
                        Fragment sponsersInfo=new SponsersInfo();
                        Bundle bundle=new Bundle();
                        bundle.putString("sponsers_key", activityKey);
                        sponsersInfo.setArguments(bundle);
                        MainFragmentsContainerActivity.mActivity.pushFragments(sponsersInfo, true, true, false);
                        
                        
                    }
                   
                   
                    if(key.equals("PT"))
                    {
                        Fragment presentationinfo=new PresentationsInfoFragment();
                        Bundle bundle=new Bundle();
                        bundle.putString("PresentationKey", activityKey);
                        presentationinfo.setArguments(bundle);
                        MainFragmentsContainerActivity.mActivity.pushFragments(presentationinfo, true, true, false);
                        
                        
                    }
                  
                    
                    if(key.equals("ag"))
                    {
                        Fragment ai=new AgendaInfoDateWiseList();
                        Bundle bundle=new Bundle();
                        bundle.putString("AgendakEY", activityKey);
                        ai.setArguments(bundle);
                        MainFragmentsContainerActivity.mActivity.pushFragments(ai, true, true, false);
                        
                        
                    }
                    
                    
                } 
            
            }
            catch(Exception e){
                
            }
            
        }
        
    }
    
    /**
     * Shows a long, centered toast. deleteProfileFromJson uses it to confirm a deletion with a
     * title line and a message line joined by a newline.
     */
    public void showMessage(Context context,String message)
    {
        
        Toast toast=Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
}
