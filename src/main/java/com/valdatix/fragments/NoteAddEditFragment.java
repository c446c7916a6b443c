/*
 * Edits, emails and deletes one profile's note, kept in a JSON file under the app's files
 * directory at eventKey/fileName.json whose "Notes" array holds note objects keyed by profileKey
 * and eventKey. onCreateView reads its keys from the fragment arguments, preloads any stored note
 * with setPreViousNote, takes that text as the baseline preNote and wires the Save, Email and
 * Delete buttons. Save and Email both rewrite the file with this profile's entry first, then the
 * other entries. Delete strips the profile from a file chosen by the Indicator and pops the
 * fragment. canLeaveFragment compares the text with preNote and isNoteSaved to decide whether to
 * ask before leaving.
 */
package com.valdatix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.CustomKeyBoard;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.writeRegistrationData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

public class NoteAddEditFragment extends BaseFragment {
    /**
     * Cast from getActivity() in onCreateView; used to set the header label and to pop this
     * fragment after Delete or when leaving.
     */
    public MainFragmentsContainerActivity mainFragmentActivity;
    /**
     * Root view inflated in onCreateView; onStart looks up the note field in it again, so onStart
     * relies on onCreateView having run first.
     */
    View NoteAddEditView;
    ApplicationResource AppResource;
    /**
     * Copied from the fragment arguments in onCreateView, and their meaning depends on Indicator:
     * activityFormatedDate holds a date for "A", a booth for "E", a company for "W" and a title
     * for "AT", while activityStartTime_EndTime holds a "start-end" time range, a contact person,
     * a website or an employer. fileName names the notes file under the eventKey directory.
     */
    String profileKey, eventKey, profileType, fileName, Indicator, subjectName, activityFormatedDate, activityStartTime_EndTime,email,phone;
    /**
     * The note text field; it stays null until onCreateView runs, which is what the check in
     * hideKeyBoard covers.
     */
    EditText message=null;
    private ViewGroup rootLayout;
    /**
     * Text of the field right after the stored note was loaded, reset to the current text each
     * time a save starts; canLeaveFragment compares the field against it.
     */
    String preNote;
    /**
     * textChange becomes true the first time canLeaveFragment sees text that differs from preNote
     * and is never cleared; isNoteSaved is set when a save starts and cleared again by that same
     * difference.
     */
    boolean textChange=false, isNoteSaved=false;
    /**
     * Records whether the layout listener from handleTopBannerOnOrientation is attached, so
     * onResume does not attach a second one after onCreateView already did.
     */
    private boolean keyboardListenersAttached = false;
    CustomKeyBoard keyBoard;


    /**
     * Does nothing before onCreateView, because message is still null then.
     */
    public void hideKeyBoard() {
        if (message != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(message.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the listener attached by handleTopBannerOnOrientation at the end of
        // onCreateView. It is removed on both pause and view destruction, and attached again on
        // resume.
        writeRegistrationData.removeKeyBoardListener(rootLayout);
        hideKeyBoard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches only after onPause cleared the flag; on the first resume the flag set at the
        // end of onCreateView already blocks a duplicate, and rootLayout is null if no view was
        // created.
        if (!keyboardListenersAttached && rootLayout != null)
            keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detach here and clear the flag so the next onResume attaches a fresh listener.
        writeRegistrationData.removeKeyBoardListener(rootLayout);
        keyboardListenersAttached = false;
        hideKeyBoard();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params of the XML root are not resolved against
        // the container.
        NoteAddEditView = inflater.inflate(R.layout.add_edit_note_fragment, null);
        AppResource = ApplicationResource.getInstance(getActivity());
        // Arguments are required: a missing bundle makes getString throw, and Indicator must be
        // present because the button handlers and saveNotes call Indicator.equals without a null
        // check.
        Bundle bundle = getArguments();
        profileKey = bundle.getString("PROFILE_KEY");
        eventKey = bundle.getString("EVENT_KEY");

        profileType = bundle.getString("PROFILE_TYPE");
        fileName = bundle.getString("FILE_NAME");
        subjectName = bundle.getString("SUBJECT_NAME");
        activityFormatedDate = bundle.getString("ACTIVITY_FORMATED_DATE");
        activityStartTime_EndTime = bundle.getString("ACTIVITY_START_TIME_END_TIME");
        email = bundle.getString("EMAIL");
        phone = bundle.getString("PHONE");
        Indicator = bundle.getString("INDICATOR");
        // Theme for this event; its header color tints both buttons of the Delete confirmation.
        Theme thm = Theme.getInstance(getActivity(),eventKey);
        mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();

        ((TextView) NoteAddEditView.findViewById(R.id.txtNoteTitle)).setText(subjectName);
        message = (EditText) NoteAddEditView.findViewById(R.id.message);
        message.setSingleLine(false);
        // Loads this profile's stored note, if any, into the field before the baseline is
        // captured.
        setPreViousNote(getActivity(), eventKey, fileName, profileKey, message);
        message.requestFocus();
        // Baseline for canLeaveFragment; it equals the loaded note, so leaving without edits pops
        // without asking.
        preNote =message.getText().toString();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(message, InputMethodManager.SHOW_FORCED);


        RelativeLayout rlBtnSave = (RelativeLayout) NoteAddEditView.findViewById(R.id.rlBtnSave);
        RelativeLayout rlBtnEmail = (RelativeLayout) NoteAddEditView.findViewById(R.id.rlBtnEmail);


        RelativeLayout rlBtnDelete = (RelativeLayout) NoteAddEditView.findViewById(R.id.rlBtnDelete);
        TextView txtBtnSave = (TextView) NoteAddEditView.findViewById(R.id.txtBtnSave);
        TextView txtBtnEmail = (TextView) NoteAddEditView.findViewById(R.id.txtBtnEmail);
        TextView txtBtnDelete = (TextView) NoteAddEditView.findViewById(R.id.txtBtnDelete);
        txtBtnSave.setText(AppResource.getValue("NOTE.SaveButtonLabel", "Save"));
        txtBtnEmail.setText(AppResource.getValue("NOTE.EmailButtonLabel", "Email"));
        // The Delete label is fixed text, unlike Save and Email, which come from AppResource with
        // a fallback.
        txtBtnDelete.setText("Delete");
        // Delete is only available when a note already exists
        if (TextUtils.isEmpty(message.getText().toString())) {
            rlBtnDelete.setClickable(false);
            rlBtnDelete.setEnabled(false);
            // setAlpha needs API 11, so older devices get a disabled but undimmed button. The
            // enabled state is set once here and does not follow later typing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                rlBtnDelete.setAlpha(0.5F);
            }
        } else {
            rlBtnDelete.setClickable(true);
            rlBtnDelete.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                rlBtnDelete.setAlpha(1.0F);
            }
        }
        // Puts the cursor after the loaded text so typing appends to it.
        message.setSelection(message.getText().length());
        rlBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(message.getWindowToken(), 0);
                // The saved flag and the baseline are set just before saveNotes runs, so
                // canLeaveFragment also sees no pending change when the text is rejected as empty.

                    if (writeRegistrationData.isShowNoteInfoDialog(getActivity())) {
                        displayNoteInfoDialog();
                    } else {
                        isNoteSaved=true;
                        preNote=message.getText().toString();
                        saveNotes();
                    }
            }
        });

        rlBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text shows the validation toast instead of opening a
                // chooser or writing the file.
                if (message.getText().toString().trim().length() != 0) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(message.getWindowToken(), 0);
                        // ACTION_SEND with text/plain lets any app that accepts plain text appear
                        // in the chooser, not only mail apps.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, subjectName + "- Notes");
                        // Stays null when Indicator matches none of the branches below, and is
                        // then put as EXTRA_TEXT as it is.
                        String bodyData=null;
                        String date;
                        // For "A" the body is built inline instead of by getBodyData. The date
                        // string is passed with "-" or "+" depending on whether it contains "-",
                        // and is formatted with a full day name, full month name and two-digit day
                        // pattern.
                        if (Indicator.equals("A")) {
                            if(activityFormatedDate.contains("-"))
                                date=NetworkCheck.getDateStringInStringFormat("-",activityFormatedDate,"EEEE, MMMM dd");
                            else
                                date=NetworkCheck.getDateStringInStringFormat("+",activityFormatedDate,"EEEE, MMMM dd");
                            // Expects a "start-end" range: "9:00 AM-10:00 AM" splits into "9:00
                            // AM" and "10:00 AM". A value without "-" gives a one-element array,
                            // so time[1] throws and the outer catch shows the "error opening mail"
                            // toast.
                            String time[] =activityStartTime_EndTime.split("-");
                            bodyData ="Name: " + subjectName + "\n" +
                                    "Date: " +date + "\n" +
                                    "Start Time: " +time[0] + "\n"+
                                            "End Time: " + time[1] + "\n\n" +
                                    message.getText().toString();
                        }
                        if (Indicator.equals("E")) {

                             bodyData = getBodyData(subjectName,activityFormatedDate,activityStartTime_EndTime,email,phone,message.getText().toString(),"E").
                                     toString();

                        }
                        if (Indicator.equals("W")) {

                            bodyData = getBodyData(subjectName,activityFormatedDate,activityStartTime_EndTime,email,phone,message.getText().toString(),"W").
                                     toString();

                        }
                        // S and P pass "" as the second argument; their website travels in the
                        // third argument, which getBodyData labels Website.
                        if (Indicator.equals("S")) {

                            bodyData = getBodyData(subjectName,"",activityStartTime_EndTime,email,phone,message.getText().toString(),"S").
                                     toString();

                        }
                        if (Indicator.equals("P")) {

                            bodyData = getBodyData(subjectName,"",activityStartTime_EndTime,email,phone,message.getText().toString(),"P").
                                     toString();

                        }
                        if (Indicator.equals("ag")) {

                            // For "ag" the agenda date is moved into the third argument, which
                            // getBodyData labels AgendaDate, and email and phone are replaced by
                            // empty strings.
                            bodyData = getBodyData(subjectName,"",activityFormatedDate,"","",message.getText().toString(),"ag").
                                    toString();

                        }
                        if (Indicator.equals("AT")) {

                            bodyData = getBodyData(subjectName,activityFormatedDate,activityStartTime_EndTime,email,phone,message.getText().toString(),"AT").
                                    toString();

                        }
                        if (Indicator.equals("PT")) {

                            bodyData = getBodyData(subjectName,activityFormatedDate,activityStartTime_EndTime,email,phone,message.getText().toString(),"PT").
                                    toString();

                        }
                        i.putExtra(Intent.EXTRA_TEXT, bodyData);
                        // Puts an array holding one empty recipient string.
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                        // The chooser is started before the file is written, so the note is stored
                        // whether or not the user picks an app; if starting it throws, the write
                        // below is skipped and the error toast appears.
                        getActivity().startActivity(Intent.createChooser(i, ""));
                        // Stores the note much as saveNotes does, but without the completion
                        // dialog and without updating preNote or isNoteSaved, so canLeaveFragment
                        // can still ask before leaving after an email.
                        try {

                            String root = getActivity().getFilesDir().toString();
                            String mDirPath = root + "/" + eventKey;
                            File notesFile = new File(mDirPath, fileName + ".json");
                            JSONObject obj = new JSONObject();
                            JSONArray myArray = new JSONArray();
                            JSONObject jsonobj = new JSONObject();
                            jsonobj.put("profileKey", profileKey);
                            jsonobj.put("eventKey", eventKey);
                            jsonobj.put("profileType", profileType);
                            jsonobj.put("fileName", fileName);
                            // Here activityIndicator is put before the type-specific keys;
                            // saveNotes puts it after them, which does not change what is stored.
                            jsonobj.put("activityIndicator", Indicator);
                            if (Indicator.equals("A")) {
                                jsonobj.put("ProfileName", subjectName);
                                jsonobj.put("activityDate", activityFormatedDate);
                                jsonobj.put("activityTime", activityStartTime_EndTime);
                            }
                            // For PT this path stores activityDate and activityTime, while
                            // saveNotes stores PresentationDate and PresentationTime, so the keys
                            // in a PT entry depend on which button wrote it last.
                            if (Indicator.equals("PT")) {
                                jsonobj.put("ProfileName", subjectName);
                                jsonobj.put("activityDate", activityFormatedDate);
                                jsonobj.put("activityTime", activityStartTime_EndTime);
                            }
                            if (Indicator.equals("E")) {
                                jsonobj.put("ProfileName", subjectName);
                                // E, W, S and P reuse the same argument fields under type-specific
                                // keys. Only AT in this path swaps nulls for "", and org.json's
                                // put drops a key whose value is null.
                                jsonobj.put("exhibitorBooth", activityFormatedDate);
                                jsonobj.put("exhibitorContactPerson", activityStartTime_EndTime);
                                jsonobj.put("exhibitorPhone", phone);
                                jsonobj.put("exhibitorEmail", email);
                            }
                            if (Indicator.equals("W")) {
                                jsonobj.put("ProfileName", subjectName);
                                jsonobj.put("winnerCheeseCompany", activityFormatedDate);
                                jsonobj.put("winnerContactPerson", activityStartTime_EndTime);
                                jsonobj.put("winnerEmail", email);
                            }
                            if (Indicator.equals("S")) {
                                jsonobj.put("ProfileName", subjectName);
                                jsonobj.put("sponsorWebsite", activityStartTime_EndTime);
                                jsonobj.put("sponsorPhone", phone);
                                jsonobj.put("sponsorEmail", email);
                            }
                            if (Indicator.equals("P")) {
                                jsonobj.put("ProfileName", subjectName);
                                jsonobj.put("presenterWebsite", activityStartTime_EndTime);
                                jsonobj.put("presenterPhone", phone);
                                jsonobj.put("presenterEmail", email);
                            }
                            if (Indicator.equals("ag")) {
                                jsonobj.put("ProfileName", subjectName);
                                jsonobj.put("AgendaDate", activityFormatedDate);

                            }
                            if (Indicator.equals("AT")) {
                                jsonobj.put("ProfileName", subjectName);
                                jsonobj.put("Title", activityFormatedDate==null ? "" : activityFormatedDate);
                                jsonobj.put("Employer", activityStartTime_EndTime==null ? "" : activityStartTime_EndTime);
                                jsonobj.put("Phone", phone==null ? "" :phone);
                                jsonobj.put("Email", email==null ? "" :email);

                            }
                            jsonobj.put("Note", message.getText().toString().trim());
                            myArray.put(jsonobj);
                            obj.put("Notes", myArray);
                            // A first note creates the file with a single-entry array. The
                            // eventKey directory must already exist, or FileOutputStream throws
                            // and the exception is only logged.
                            if (!notesFile.exists()) {
                                FileOutputStream outputStream = new FileOutputStream(notesFile);
                                outputStream.write(obj.toString().getBytes());
                                outputStream.close();
                            } else {
                                StringBuilder sb = null;
                                sb = NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, fileName);
                                try {
                                    // If the existing file cannot be read or parsed, nothing is
                                    // written and the exception is logged.
                                    JSONArray notesArray = new JSONObject(sb.toString()).getJSONArray("Notes");
                                    // Keep the other stored notes, replacing this profile's old note
                                    for (int count = 0; count < notesArray.length(); count++) {
                                        JSONObject tempObj = new JSONObject();
                                        tempObj = notesArray.getJSONObject(count);
                                        // An entry is dropped only when both keys match; the same
                                        // profileKey under another eventKey is kept.
                                        if (tempObj.getString("profileKey").equals(profileKey)) {
                                            if (tempObj.getString("eventKey").equals(eventKey)) {
                                                continue;
                                            }
                                        }
                                        // Old entries are appended after the new one, so this
                                        // profile's current note sits at index 0.
                                        myArray.put(tempObj);
                                    }
                                    obj.put("Notes", myArray);
                                    try {
                                        FileOutputStream outputStream = new FileOutputStream(notesFile);
                                        outputStream.write(obj.toString().getBytes());
                                        outputStream.close();
                                    } catch (Exception e) {
                                        Log.i("", e.getMessage());
                                    }
                                } catch (Exception e) {
                                    Log.i("excep", e.getMessage());
                                }
                            }

                        } catch (Exception e) {
                            Log.i("", e.getMessage());
                        }
                    } catch (Exception e) {
                        Log.i("", e.getMessage());
                        // Reached when building the intent or starting the chooser throws,
                        // including the missing "-" case for "A" above.
                        Toast toast = Toast.makeText(getActivity(), "error opening mail", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getActivity(), AppResource.getValue("NOTE.AddNoteValidationTitle", "Error") + "\n" + AppResource.getValue("NOTE.AddNoteValidationMessage", "Please enter Note."), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }


            }
        });

        rlBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog built from the shared dialog_box layout; nothing is deleted
                // unless its OK button is tapped.
                final Dialog Confirmationdialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
                Confirmationdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Confirmationdialog.setContentView(R.layout.dialog_box);
                // Cancelable, so the back key closes it without deleting anything.
                Confirmationdialog.setCancelable(true);

                Button dialogOK = (Button) Confirmationdialog.findViewById(R.id.dialog_ok);
                dialogOK.setText(AppResource.getValue("FAVORITE.RemoveNoteOKButtonLabel", "Delete"));
                dialogOK.requestFocus();

                Button dialogCancel = (Button) Confirmationdialog.findViewById(R.id.dialog_cancel);
                dialogOK.setTextColor(thm.getHeaderBackColor());
                dialogCancel.setTextColor(thm.getHeaderBackColor());
                dialogCancel.setText(AppResource.getValue("FAVORITE.RemoveNoteCancelButtonLabel", "Cancel"));

                TextView title = (TextView) Confirmationdialog.findViewById(R.id.title);
                TextView msg = (TextView) Confirmationdialog.findViewById(R.id.message);
                title.setText(AppResource.getValue("FAVORITE.RemoveNoteTitle", "Note Delete"));
                msg.setText(AppResource.getValue("FAVORITE.RemoveNoteMessage", "Do you want delete this Note?"));

                dialogOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Each Indicator maps to its own notes file name, independent of the
                            // fileName that saveNotes writes to. An Indicator with no branch
                            // deletes nothing; the dialog is dismissed and the fragment stays
                            // open.
                            if (Indicator.equals("A")) {
                                try {
                                    deleteProfileFromJson(profileKey, "ActivityNotes");

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            } else if (Indicator.equals("P")) {
                                try {
                                    deleteProfileFromJson(profileKey, "PresentersNotes");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (Indicator.equals("E")) {
                                try {
                                    deleteProfileFromJson(profileKey, "ExhibitorsNotes");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (Indicator.equals("W")) {
                                try {
                                    deleteProfileFromJson(profileKey, "WinnersNotes");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (Indicator.equals("S")) {
                                try {
                                    deleteProfileFromJson(profileKey, "SponsersNotes");
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            } else if (Indicator.equals("ag")) {
                                try {
                                    deleteProfileFromJson(profileKey, "AgendaNotes");
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            } else if (Indicator.equals("AT")) {
                                try {
                                    deleteProfileFromJson(profileKey, "AttendeeNotes");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (Indicator.equalsIgnoreCase("PT")) {
                                try {
                                    deleteProfileFromJson(profileKey, "PresentationsNotes");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // By this point deleteProfileFromJson has already popped the fragment;
                            // the dialog is dismissed afterwards.
                            if (Confirmationdialog != null) {
                                Confirmationdialog.dismiss();
                            }
                        } catch (Exception e) {


                        }

                    }

                    // Rewrites the notes file without this profile's notes; deletes the file when none remain
                    private void deleteProfileFromJson(String profileKey, String filename) {
                        // Unlike saveNotes, entries are matched by profileKey only, so this
                        // profile's entries for every eventKey in the file are removed.
                        try {

                            String root = getActivity().getFilesDir().toString();
                            String mDirPath = root + "/" + eventKey;
                            File notesFile = new File(mDirPath, filename + ".json");
                            StringBuilder sb = null;
                            // A null result leaves obj empty, so an existing file is rewritten as
                            // an empty object and then deleted below.
                            sb = NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, filename);
                            JSONObject obj = new JSONObject();
                            JSONArray myArray = new JSONArray();
                            try {
                                if (sb != null) {
                                    JSONArray notesArray = new JSONObject(sb.toString()).getJSONArray("Notes");
                                    {
                                        if (notesArray.length() > 0) {
                                            for (int count = 0; count < notesArray.length(); count++) {
                                                JSONObject tempObj = new JSONObject();
                                                tempObj = notesArray.getJSONObject(count);
                                                if (!tempObj.getString("profileKey").equals(profileKey)) {
                                                    myArray.put(tempObj);
                                                    // "Notes" is set only when at least one entry is
                                                    // kept. Example: deleting p1 from [p1, p2] writes
                                                    // {"Notes":[p2]}; deleting p1 from [p1] leaves obj
                                                    // without "Notes", so the file is deleted.
                                                    obj.put("Notes", myArray);
                                                }
                                            }
                                        }

                                    }

                                }

                            } catch (Exception e) {
                                Log.i("", e.getMessage());
                            }

                            // Only an existing file is rewritten, so deleting against a missing
                            // file does not create one.
                            if (notesFile.exists()) {
                                FileOutputStream outputStream = new FileOutputStream(notesFile);
                                outputStream.write(obj.toString().getBytes());
                                outputStream.close();
                            }
                            // isNull is true for a missing key, so an emptied list removes the
                            // file instead of leaving an empty object behind.
                            if (obj.isNull("Notes")) {
                                notesFile.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        // Runs after the try, so the fragment is popped whether or not the file
                        // update succeeded.
                        mainFragmentActivity.popFragments();

                    }
                });

                dialogCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Confirmationdialog != null) {
                            Confirmationdialog.dismiss();
                        }
                    }
                });
                Confirmationdialog.show();

            }
        });
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(message.getWindowToken(), InputMethodManager.SHOW_IMPLICIT);


            // The header reads "Add Note" whether or not a note was loaded.
            mainFragmentActivity.setHeaderLabel("Add Note");
        rootLayout = (ViewGroup) NoteAddEditView.findViewById(R.id.rlRoot);
        // Attach the layout listener now and record it, so the first onResume skips attaching
        // again; onPause and onDestroyView remove it.
        keyboardListenersAttached=writeRegistrationData.handleTopBannerOnOrientation(getActivity(), rootLayout);


            return NoteAddEditView;
    }

    /**
     * Explains where notes are stored before saving. Only the close icon saves; closing the dialog
     * with back dismisses it without saving or touching preNote. The checkbox writes the stored
     * show-flag at once, so checking it stops this dialog on later saves even if the user then
     * backs out.
     */
    private void displayNoteInfoDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.my_note_ingo_dialog);
        dialog.setCancelable(true);
        ImageView noteInfoImgCancel = (ImageView) dialog.findViewById(R.id.imgCancel);
        TextView txtHeader = (TextView) dialog.findViewById(R.id.txtHeader);
        TextView txtDisc = (TextView) dialog.findViewById(R.id.txtDisc);
        // FROM_HTML_MODE_LEGACY exists from API 24; older versions use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtDisc.setText(Html.fromHtml("<sup>*</sup><span> If this app is deleted, you cannot recover your notes. Email them to yourself to ensure that you have access to them.</span>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtDisc.setText(Html.fromHtml("<sup>*</sup><span> If this app is deleted, you cannot recover your notes. Email them to yourself to ensure that you have access to them.</span>"));
        }
        AppCompatCheckBox cb = (AppCompatCheckBox) dialog.findViewById(R.id.chkDoNotShowAgain);
        try {
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                              @Override
                                              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                  // Checked means do not show again, so the stored
                                                  // flag is the opposite of isChecked.
                                                  if (isChecked) {
                                                      writeRegistrationData.saveShowNoteInfoFlag(getActivity(), false);
                                                  } else {
                                                      writeRegistrationData.saveShowNoteInfoFlag(getActivity(), true);
                                                  }
                                              }
                                          }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        noteInfoImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Same order as the Save button: flag and baseline first, then saveNotes,
                        // whose validation may still reject blank text.
                        isNoteSaved=true;
                        preNote=message.getText().toString();
                        saveNotes();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The dialog is not shown once the activity is finishing.
        if(!getActivity().isFinishing()){
            dialog.show();
        }
    }

    /**
     * Writes the current trimmed text as this profile's note, then shows the timed confirmation;
     * blank text only shows the validation toast. The confirmation appears even when a write step
     * threw, because those exceptions are caught and logged before showCompleteDialog runs.
     */
    protected void saveNotes(){
        if (message.getText().toString().trim().length() != 0) {
            try {
                String root = getActivity().getFilesDir().toString();
                String mDirPath = root + "/" + eventKey;
                // Same path that setPreViousNote reads, so a saved note reappears the next time
                // this profile is opened with the same fileName and eventKey.
                File notesFile = new File(mDirPath, fileName + ".json");
                JSONObject obj = new JSONObject();
                JSONArray myArray = new JSONArray();
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("profileKey", profileKey);
                jsonobj.put("eventKey", eventKey);
                jsonobj.put("profileType", profileType);
                jsonobj.put("fileName", fileName);
                if (Indicator.equals("A")) {
                    jsonobj.put("ProfileName", subjectName);
                    jsonobj.put("activityDate", activityFormatedDate);
                    jsonobj.put("activityTime", activityStartTime_EndTime);
                }
                if (Indicator.equals("PT")) {
                    jsonobj.put("ProfileName", subjectName);
                    jsonobj.put("PresentationDate", activityFormatedDate);
                    jsonobj.put("PresentationTime", activityStartTime_EndTime);
                }
                if (Indicator.equals("E")) {
                    jsonobj.put("ProfileName", subjectName);
                    // E, W and AT store "" instead of null so the key is always present; S, P, A,
                    // ag and PT pass their values as they are, and a null drops that key.
                    jsonobj.put("exhibitorBooth", activityFormatedDate == null ? "" : activityFormatedDate);
                    jsonobj.put("exhibitorContactPerson", activityStartTime_EndTime == null ? "" : activityStartTime_EndTime);
                    jsonobj.put("exhibitorPhone", phone == null ? "" : phone);
                    jsonobj.put("exhibitorEmail", email == null ? "" : email);
                }
                if (Indicator.equals("W")) {
                    jsonobj.put("ProfileName", subjectName);
                    jsonobj.put("winnerCheeseCompany", activityFormatedDate == null ? "" : activityFormatedDate);
                    jsonobj.put("winnerContactPerson", activityStartTime_EndTime == null ? "" : activityStartTime_EndTime);
                    jsonobj.put("winnerEmail", email == null ? "" : email);
                }
                if (Indicator.equals("S")) {
                    jsonobj.put("ProfileName", subjectName);
                    jsonobj.put("sponsorWebsite", activityStartTime_EndTime);
                    jsonobj.put("sponsorPhone", phone);
                    jsonobj.put("sponsorEmail", email);
                }
                if (Indicator.equals("P")) {
                    jsonobj.put("ProfileName", subjectName);
                    jsonobj.put("presenterWebsite", activityStartTime_EndTime);
                    jsonobj.put("presenterPhone", phone);
                    jsonobj.put("presenterEmail", email);
                }
                if (Indicator.equals("ag")) {
                    jsonobj.put("ProfileName", subjectName);
                    jsonobj.put("AgendaDate", activityFormatedDate);
                }
                if (Indicator.equals("AT")) {
                    jsonobj.put("ProfileName", subjectName);
                    jsonobj.put("Title", activityFormatedDate == null ? "" : activityFormatedDate);
                    jsonobj.put("Employer", activityStartTime_EndTime == null ? "" : activityStartTime_EndTime);
                    jsonobj.put("Phone", phone == null ? "" : phone);
                    jsonobj.put("Email", email == null ? "" : email);
                }
                // Added after the type-specific keys; an Indicator with no branch still gets the
                // common keys, this indicator and the note.
                jsonobj.put("activityIndicator", Indicator);

                // The note is trimmed on save while preNote keeps the untrimmed text, so
                // canLeaveFragment compares against what was typed, not what was stored.
                jsonobj.put("Note", message.getText().toString().trim());
                myArray.put(jsonobj);
                obj.put("Notes", myArray);
                if (!notesFile.exists()) {
                    FileOutputStream outputStream = new FileOutputStream(notesFile);
                    outputStream.write(obj.toString().getBytes());
                    outputStream.close();
                } else {
                    StringBuilder sb = null;
                    sb = NetworkCheck.getStringFromJsonFile(getActivity(), eventKey, fileName);
                    try {
                        JSONArray notesArray = new JSONObject(sb.toString()).getJSONArray("Notes");

                        // Keep the other stored notes, replacing this profile's old note
                        for (int count = 0; count < notesArray.length(); count++) {

                            JSONObject tempObj = new JSONObject();

                            tempObj = notesArray.getJSONObject(count);

                            if (tempObj.getString("profileKey").equals(profileKey)) {
                                if (tempObj.getString("eventKey").equals(eventKey)) {
                                    continue;
                                }
                            }


                            // The new entry was put first, so the result keeps the current note at
                            // index 0 followed by the other entries in their old order. Example:
                            // stored [p1, p2, p3], saving p2 gives [p2 new, p1, p3].
                            myArray.put(tempObj);

                        }

                        obj.put("Notes", myArray);
                        try {
                            FileOutputStream outputStream = new FileOutputStream(notesFile);
                            outputStream.write(obj.toString().getBytes());
                            outputStream.close();
                        } catch (Exception e) {
                            Log.i("", e.getMessage());
                        }
                    } catch (Exception e) {
                        Log.i("excep", e.getMessage());
                    }

                }

            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            showCompleteDialog();
        } else {
            Toast toast = Toast.makeText(getActivity(), AppResource.getValue("NOTE.AddNoteValidationTitle", "Error") + "\n" + AppResource.getValue("NOTE.AddNoteValidationMessage", "Please enter Note."), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    /**
     * Shows a short confirmation and schedules its dismissal on a Timer thread; the timer cancels
     * itself after its single run. The task is scheduled even when the dialog was not shown
     * because the activity is finishing.
     */
    private void showCompleteDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cust_toast_layout);
        dialog.setCancelable(true);
        ImageView imgCancel = (ImageView) dialog.findViewById(R.id.imgCancel);

        if(!getActivity().isFinishing()){
            dialog.show();
        }
        // Close the confirmation automatically after two seconds
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                timer.cancel();
            }
        }, 2000);
    }
    /**
     * Asks before discarding edits: "Stay" on dialog_ok only closes the dialog, while "Leave" on
     * dialog_cancel pops the fragment without saving.
     */
    private void showTextChangeDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Makes the window background transparent; if this throws, the exception is printed
            // and the dialog still opens.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.note_confirmation_dialog);
        dialog.setCancelable(true);

        Button dialogOK = (Button) dialog.findViewById(R.id.dialog_ok);
        dialogOK.setText("Stay");
        dialogOK.requestFocus();

        Button dialogCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialogCancel.setText("Leave");
        dialogCancel.setVisibility(View.VISIBLE);


        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView msg = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(View.VISIBLE);
        title.setText("Are you sure you want to leave?");
        msg.setText("You will lose any unsaved notes.");

        dialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               mainFragmentActivity.popFragments();
                dialog.dismiss();
            }
        });
        dialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Decides how to leave the screen. A difference from preNote marks the text as changed and
     * unsaved. Example: loaded "abc", typed "abcd", saved, so preNote is "abcd", isNoteSaved is
     * true and leaving pops. Typing "abcde" afterwards makes the text differ again, clears
     * isNoteSaved and brings up showTextChangeDialog. preNote must be set, so onCreateView must
     * have run.
     */
    public void canLeaveFragment(){
        if(!preNote.equals(message.getText().toString())){
            textChange=true;
            isNoteSaved=false;
        }
        // textChange stays true once set, so after the first change only isNoteSaved decides.
        if(textChange&&!isNoteSaved){
            showTextChangeDialog();
        }else{
            mainFragmentActivity.popFragments();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for the keyboard each time the fragment starts, after onCreateView hid it; needs
        // NoteAddEditView to be inflated already.
        EditText mainEditText = (EditText) NoteAddEditView.findViewById(R.id.message);
        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(mainEditText , InputMethodManager.SHOW_FORCED);


    }
    /**
     * Builds the email body: the Name line, labelled lines for the second and third arguments
     * depending on IndicatorType, then Email and Phone, a blank line and the note. Each optional
     * line is added only when NetworkCheck.nullCheck accepts its value. Example: for "E" with
     * booth "B12" and contact "Front desk", both accepted, the lines are Name, Booth: B12, Contact
     * Person: Front desk, then any email and phone, then the note.
     */
    protected static StringBuffer getBodyData(String subjectName,String activityFormatedDate,String activityStartTime_EndTime,String email,
                                              String phone,String note, String IndicatorType){
        StringBuffer bodyData = new StringBuffer();
        bodyData.append("Name: " + subjectName);

        if (NetworkCheck.nullCheck(activityFormatedDate)) {
            // The second argument is labelled Title for AT, left out for W, and labelled Booth for
            // every other type, PT included.
            if(IndicatorType.equals("AT")) {
                bodyData.append("\nTitle: " + activityFormatedDate);
            }else if(IndicatorType.equals("W")) {
            }else{
                bodyData.append("\nBooth: " + activityFormatedDate);
            }
        }
        // The third argument gets a label only for E, W, S, P, ag and AT; for PT it is left out
        // even when present.
        if (NetworkCheck.nullCheck(activityStartTime_EndTime)) {
            if(IndicatorType.equals("E")) {
                bodyData.append("\nContact Person: " + activityStartTime_EndTime);
            }
            if(IndicatorType.equals("W")) {
                bodyData.append("\nContact Person: " + activityStartTime_EndTime);
            }
            if(IndicatorType.equals("S")){
                    bodyData.append("\nWebsite: " + activityStartTime_EndTime);
            }
            if(IndicatorType.equals("P")){
                bodyData.append("\nWebsite: " + activityStartTime_EndTime);
            }
            if(IndicatorType.equals("ag")){
                bodyData.append("\nAgendaDate: " + activityStartTime_EndTime);
            }
            if(IndicatorType.equals("AT")){
                bodyData.append("\nEmployer: " + activityStartTime_EndTime);
            }
        }
        if (NetworkCheck.nullCheck(email)) {
            bodyData.append("\nEmail: " + email);
        }

        if (NetworkCheck.nullCheck(phone)) {
            bodyData.append("\nPhone: " + phone);
        }
       // The note always follows after a blank line, even when it is empty.
       bodyData.append("\n"+"\n"+note);
        return bodyData;
    }
    /**
     * Static, so it can fill any EditText from the stored file. Only the first entry whose
     * profileKey and eventKey both match is used; its trimmed Note replaces the field text and the
     * cursor moves to the end. With no file, no match or a parse error the field is left
     * unchanged, and errors are only logged.
     */
    public static void setPreViousNote(Context context,String eventKey,String fileName,String profileKey,EditText message){
        String root = context.getFilesDir().toString();
        String mDirPath = root + "/" + eventKey;
        File noteFile = new File(mDirPath, fileName + ".json");
        if(noteFile.exists()){
            StringBuilder sb = null;
            sb = NetworkCheck.getStringFromJsonFile(context, eventKey, fileName);
            try {
                JSONArray myArray = new JSONObject(sb.toString()).getJSONArray("Notes");
                for (int count = 0; count < myArray.length(); count++) {
                    JSONObject tempObj = new JSONObject();
                    tempObj = myArray.getJSONObject(count);
                    if((tempObj.getString("profileKey").equals(profileKey))&&(tempObj.getString("eventKey").equals(eventKey))){
                        tempObj.getString("Note");
                        message.setText(tempObj.getString("Note").trim());
                        if(message.getText().toString().trim().length()>0){
                            message.setSelection(message.getText().toString().trim().length());
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
        }
    }
}
