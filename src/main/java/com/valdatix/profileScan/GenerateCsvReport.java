/*
 * Writes CSV exports into the app's cache directory with opencsv. genCSV writes Attendee.csv with
 * one numbered row per scanned profile. genMatchMakingCSV writes Matches.csv with one section per
 * module key, in the order given. Each method overwrites its file, gathers all rows in a list and
 * writes them in one writeAll call, so an exception while building rows leaves the file empty.
 */
package com.valdatix.profileScan;

import android.content.Context;

import au.com.bytecode.opencsv.CSVWriter;

import com.valdatix.models.ConnectionModel;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.NetworkCheck;

public class GenerateCsvReport {
	Context context;

	public GenerateCsvReport(Context context) {
		this.context = context;
	}

	/**
	 * Row numbers start at 1, and the name joins first and last name with a space, so a null part
	 * prints as "null". Exceptions are swallowed, so the caller gets no signal on failure.
	 */
	public void genCSV(ArrayList<ScannedProfileListFragment.ScanProfileInfoModel> scanProfileInfoModelArrayList) {
		CSVWriter writer = null;
		String baseDir = context.getCacheDir().getPath();
		String fileName = "Attendee.csv";
		String filePath = baseDir + "/" + fileName;
		File f = new File(filePath);
		try {
			// FileWriter truncates an existing Attendee.csv before any row is written.
			writer = new CSVWriter(new FileWriter(f));
			List<String[]> data = new ArrayList<String[]>();
			data.add(new String[] { "No", "Name", "Email", "Phone", "Title", "Employer","Address","Note" });
			for (int i = 0; i < scanProfileInfoModelArrayList.size(); i++) {
				data.add(new String[] { (i + 1) + "",
						scanProfileInfoModelArrayList.get(i).getFirstname() + " " + scanProfileInfoModelArrayList.get(i).getLastname(),
						scanProfileInfoModelArrayList.get(i).getEmail(),
						scanProfileInfoModelArrayList.get(i).getPhone(),
						scanProfileInfoModelArrayList.get(i).getUser_title(),
						scanProfileInfoModelArrayList.get(i).getUser_employer(),
						scanProfileInfoModelArrayList.get(i).getAddress(),
						scanProfileInfoModelArrayList.get(i).getNotes()
				});
			}
			writer.writeAll(data);
			writer.close();
		} catch (Exception e) {

		}
	}

	/**
	 * For each key in matchModuleOrder, the first connection's menu name picks the layout:
	 * Activity, Attendee or Exhibitor. Each section is a title row with the display name, then a
	 * header row, then rows numbered from 1; lists with any other menu name are skipped. A key
	 * missing from the map, or an empty list, throws and stops the whole export before writeAll.
	 */
	public void genMatchMakingCSV(HashMap<String,ArrayList<ConnectionModel.Connections>> matchMakingList, ArrayList<String> matchModuleOrder) {
		CSVWriter writer = null;
		String baseDir = context.getCacheDir().getPath();
		String fileName = "Matches.csv";
		String filePath = baseDir + "/" + fileName;
		File f = new File(filePath);
		try {
			writer = new CSVWriter(new FileWriter(f));
			List<String[]> data = new ArrayList<String[]>();
			String[] activityHeaderData = { "No", "Name", "Presenters", "Room", "Date", "Start Time", "End Time", "Match Criteria" };
			String[] attendeeHeaderData = { "No", "Attendee Name", "Designation", "Organization", "Phone", "Email", "Match Criteria" };
			String[] exhibitorHeaderData = { "No", "Exhibitor Name", "Booth", "Contact Person", "Phone", "Email","Website","Match Criteria" };

			for(int i = 0; i < matchModuleOrder.size(); i++) {
				ArrayList<ConnectionModel.Connections> connections = matchMakingList.get(matchModuleOrder.get(i) );
				if(connections.get(0).getMenuName().equalsIgnoreCase("Activity")) {
					data.add(new String[] { connections.get(0).getMenuDisplayName() });
					data.add(activityHeaderData);
					for (int j = 0; j < connections.size(); j++) {
						// The tilde-separated match string is rejoined with ", ", so "AI~Cloud"
						// becomes "AI, Cloud"; it stays empty when nullCheck rejects the string.
						String m="";
						if (NetworkCheck.nullCheck(connections.get(j).getMatchString())) {
							String[] Arr = connections.get(j).getMatchString().split("~");
							// A string made only of tildes splits to an empty array, so m stays
							// empty.
							if(Arr.length>0) {
								m = "";
								for(int k=0;k<Arr.length;k++){
									if(k==0){
										m = Arr[k];
									} else {
										m += ", "+Arr[k];
									}
								}
							}
						}
						// Activity rows put line2 under Presenters and line3 under Room.
						data.add(new String[] { (j + 1) + "",
								connections.get(j).getName(),
								connections.get(j).getLine2(),
								connections.get(j).getLine3(),
								connections.get(j).getDate(),
								connections.get(j).getStartTime(),
								connections.get(j).getEndTime(),
								m
						});
					}
				} else if(connections.get(0).getMenuName().equalsIgnoreCase("Attendee")) {
					data.add(new String[] { connections.get(0).getMenuDisplayName() });
					data.add(attendeeHeaderData);
					for (int j = 0; j < connections.size(); j++) {
						String m="";
						if (NetworkCheck.nullCheck(connections.get(j).getMatchString())) {
							String[] Arr = connections.get(j).getMatchString().split("~");
							if(Arr.length>0) {
								for(int k=0;k<Arr.length;k++){
									if(k==0){
										m = Arr[k];
									} else {
										m += ", "+Arr[k];
									}
								}
							}
						}
						// Attendee rows put line2 under Designation and line3 under Organization,
						// with no date or time columns.
						data.add(new String[] { (j + 1) + "",
								connections.get(j).getName(),
								connections.get(j).getLine2(),
								connections.get(j).getLine3(),
								connections.get(j).getPhone(),
								connections.get(j).getEmail(),
								m
						});
					}
				} else if(connections.get(0).getMenuName().equalsIgnoreCase("Exhibitor")) {
					data.add(new String[] { connections.get(0).getMenuDisplayName() });
					data.add(exhibitorHeaderData);
					for (int j = 0; j < connections.size(); j++) {
						String m="";
						if (NetworkCheck.nullCheck(connections.get(j).getMatchString())) {
							String[] Arr = connections.get(j).getMatchString().split("~");
							if(Arr.length>0) {
								for(int k=0;k<Arr.length;k++){
									if(k==0){
										m = Arr[k];
									} else {
										m += ", "+Arr[k];
									}
								}
							}
						}
						// Exhibitor rows put line2 under Booth and add the contact name and
						// website columns.
						data.add(new String[] { (j + 1) + "",
								connections.get(j).getName(),
								connections.get(j).getLine2(),
								connections.get(j).getContactName(),
								connections.get(j).getPhone(),
								connections.get(j).getEmail(),
								connections.get(j).getWebsiteURL(),
								m
						});
					}
				}
			}
			writer.writeAll(data);
			writer.close();
		} catch (Exception e) {
			// The exception is only printed; the file was already truncated when opened, so it is
			// left empty.
			e.printStackTrace();
		}
	}
}
