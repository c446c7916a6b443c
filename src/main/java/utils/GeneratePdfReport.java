/*
 * Builds a landscape A4 PDF schedule named schedule.pdf in the app cache directory. It has a
 * centred title, which is the event's long name from the Event table or "Eventpedia" when none is
 * found, and a three-column table of time range, session name and location. genPDF(String) reads
 * ObjectList, which only the first constructor sets, and walks it as date groups that each hold
 * their sessions. genPDF() reads SessionList and EveentKey, which only the second constructor
 * sets, and walks a flat list where a String starts a date and each ActivitiesClass item after it
 * is a session row. Both methods write to the same path, so each run replaces the previous report,
 * and both share the fonts built in the constructors.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.models.DateAndSessionList;
import com.valdatix.models.FavActivities;
import com.valdatix.ndia2018.ActivitiesClass;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**This class is used for generating PDF report for the application*/
public class GeneratePdfReport {
  /**
   * Supplies the cache directory that both generators write into.
   */
  Context context;
    /**
     * Date groups for genPDF(String), each holding its own list of sessions; this stays null when
     * the second constructor is used.
     */
    ArrayList<DateAndSessionList> ObjectList=null;
    /**
     * Flat list for genPDF() mixing date Strings and ActivitiesClass items in display order;
     * entries of any other type are skipped.
     */
    ArrayList<Object> SessionList=null;
    /**
     * Event key that genPDF() uses for the title lookup, since that overload takes no argument.
     */
    String EveentKey;

    /**
     * Use this form with genPDF(String); it leaves SessionList and EveentKey null.
     */
    public GeneratePdfReport(Context context,ArrayList<DateAndSessionList> ObjectList) {
        this.context = context;
        headerFont = new  Font(Font.FontFamily.HELVETICA, 12,  Font.BOLD);
        subFont = new Font(Font.FontFamily.HELVETICA, 10,  Font.NORMAL);
        this.ObjectList=ObjectList;
    }
    /**
     * Use this form with genPDF(); it leaves ObjectList null.
     */
    public GeneratePdfReport(Context context,ArrayList<Object> SessionList,String EveentKey) {
        this.context = context;
        headerFont = new  Font(Font.FontFamily.HELVETICA, 12,  Font.BOLD);
        subFont = new Font(Font.FontFamily.HELVETICA, 10,  Font.NORMAL);
        this.SessionList=SessionList;
        this.EveentKey=EveentKey;
    }
    /**Method to get Event name*/
    public String getEventName(String EventKey){
        // Every open made through DatabaseManager is matched by the closeDatabase call in finally,
        // even when the query throws.
        SQLiteDatabase dbObj = DatabaseManager.getInstance().openDatabase();
        String EventName="";
        Cursor cursorEvents = null;
        try {

            // Both names are selected, but only column 0 (the long name) is read.
            cursorEvents = dbObj.query("Event", new String[]{"CEV_LongName", "CEV_ShortName"}, "CEV_ClientEventKEY = ? ", new String[]{EventKey}, null, null, null);
            cursorEvents.moveToFirst();
            if (cursorEvents.getCount() > 0) {
                // When several rows share the key, the first row's long name is used.
                EventName=cursorEvents.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty string, and the generators read that as "no name" and
            // fall back to "Eventpedia".
            EventName="";
        }
        finally {
            if (cursorEvents != null) {
                cursorEvents.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return  EventName;
    }
    /**This method is used to generate PDF report for events selected for the application*/
    public void genPDF(String EventKey)
    {
      // Landscape orientation gives the three columns more horizontal room.
      Document doc = new Document(PageSize.A4_LANDSCAPE);



        doc.addTitle("Eventpedia Calender events");
        doc.addSubject("By Eventpedia");
        doc.addKeywords("eventpedia, calender, PDF, report");
        doc.addAuthor("Example Vendor");
        doc.addCreator("Example Vendor");

        try {

            // The fixed file name means each report overwrites the last one in the cache
            // directory.
            String outpath = context.getCacheDir().getPath();
            File file = new File(outpath + "/" + "schedule" + ".pdf");
            // The writer must be bound to the document before doc.open(), otherwise nothing is
            // written to the file.
            PdfWriter.getInstance(doc, new FileOutputStream(file));


            doc.open();


            Paragraph titleParagraph=new Paragraph();
            // getEventName runs up to twice here, so two separate database opens and queries
            // happen when the name is non-empty.
            String EventName=getEventName(EventKey).length()>0?getEventName(EventKey):"Eventpedia";
            Paragraph title = new Paragraph(EventName, headerFont);
            title.setAlignment(Element.ALIGN_CENTER);
            title.setExtraParagraphSpace(10);
            titleParagraph.add(title);

            // The two empty paragraphs add vertical space between the title and the table.
            titleParagraph.add(new Paragraph(""));
            titleParagraph.add(new Paragraph(""));
            titleParagraph.setAlignment(Element.ALIGN_CENTER);
            doc.add(titleParagraph);

            // The relative widths 0.6 : 1.0 : 1.4 sum to 3.0, so at 100% width the time column
            // takes 20%, the name column about 33% and the location column about 47%.
            PdfPTable table = new PdfPTable(3);
            float[] rowWidth = new float[3];
            rowWidth[0] = (float) (0.6);
            rowWidth[1] = (float) (1.0);
            rowWidth[2] = 1.4f;
            table.setWidths(rowWidth);
            table.setWidthPercentage(100);

            for (int i = 0; i < ObjectList.size(); i++) {
                ArrayList<FavActivities> listActivities = new ArrayList<>();
                // If reading the group throws, noDate stays 0, so this group adds no header and no
                // rows.
                int noDate = 0;
                String StringDate = "";
                try {
                    DateAndSessionList currDateObject = ObjectList.get(i);
                    listActivities = currDateObject.getListOfSession();
                    noDate = listActivities.size();
                    try {
                        // "-" is checked before "+", so a date containing both uses "-"; if it
                        // contains neither, the separator stays empty and is still passed to the
                        // formatter.
                        String seperator = "";
                        if (currDateObject.getDate().contains("-")) {
                            seperator = "-";
                        } else if (currDateObject.getDate().contains("+")) {
                            seperator = "+";
                        }
                        // The output pattern MM-dd-yyyy is only applied when the group has
                        // sessions. If formatting throws, StringDate stays empty while noDate is
                        // already set, so a header row with no text is still added.
                        StringDate = noDate > 0 ? NetworkCheck.getDateStringInStringFormat(seperator, currDateObject.getDate(), "MM-dd-yyyy") : currDateObject.getDate();
                    } catch (Exception e) {

                    }
                } catch (Exception e) {

                }


                // The date header spans all three columns and only its grey bottom border is kept,
                // so it draws a line under each date.
                if (noDate > 0) {
                    PdfPCell cellDate = new PdfPCell(new Paragraph(StringDate, headerFont));
                    cellDate.setPaddingTop(7);
                    cellDate.setColspan(3);
                    cellDate.setPaddingBottom(5);
                    cellDate.setPaddingLeft(5);
                    cellDate.setPaddingRight(5);
                    BaseColor myColor = new BaseColor(170, 170, 170);
                    cellDate.setBorderColor(myColor);
                    cellDate.setBorderWidthLeft(0);
                    cellDate.setBorderWidthRight(0);
                    cellDate.setBorderWidthTop(0);
                    table.addCell(cellDate);

                }
                for (int j = 0; j < noDate; j++) {
                    FavActivities myActivity = null;
                    try {
                        // If an entry can't be fetched it becomes null and is skipped without
                        // stopping the loop.
                        myActivity = listActivities.get(j);
                    } catch (Exception e) {
                        myActivity = null;
                    }
                    if (myActivity != null) {
                        // The time cell shows the original start and end joined as "start - end".
                        PdfPCell cell1 = new PdfPCell(new Paragraph(myActivity.getOriStartTime() + " - " + myActivity.getOriEndTime(), subFont));

                        PdfPCell cell2 = new PdfPCell(new Paragraph(myActivity.getSessionName(), subFont));


                        PdfPCell cell3 = new PdfPCell(new Paragraph(myActivity.getActivityLocation(), subFont));

                        cell1.setPadding(5);
                        cell2.setPadding(5);
                        cell3.setPadding(5);
                        BaseColor myColor = new BaseColor(170, 170, 170);
                        cell1.setBorderColor(myColor);
                        cell2.setBorderColor(myColor);
                        cell3.setBorderColor(myColor);
                        // Session cells have no borders at all, so only the date headers draw
                        // lines in the table.
                        cell1.setBorderWidthLeft(0);
                        cell1.setBorderWidthRight(0);
                        cell1.setBorderWidthTop(0);
                        cell1.setBorderWidthBottom(0);
                        cell2.setBorderWidthLeft(0);
                        cell2.setBorderWidthRight(0);
                        cell2.setBorderWidthTop(0);
                        cell2.setBorderWidthBottom(0);
                        cell3.setBorderWidthLeft(0);
                        cell3.setBorderWidthRight(0);
                        cell3.setBorderWidthTop(0);
                        cell3.setBorderWidthBottom(0);
                        table.addCell(cell1);
                        table.addCell(cell2);
                        table.addCell(cell3);
                    }
                }

            }
            // The table is added in one step after every row is built, and doc.close() then
            // completes the PDF.
            doc.add(table);

            doc.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * headerFont (Helvetica 12 bold) is used for the title and date rows, and subFont (Helvetica
     * 10 normal) for session cells.
     */
    private Font headerFont;
    private Font subFont;
    /**This method is used to generate PDF report for events selected for the application*/
    public void genPDF()
    {
        Document doc = new Document(PageSize.A4_LANDSCAPE);
        // The stream is kept in a local variable so the finally block can close it even when
        // writing fails.
        FileOutputStream fos = null;



        doc.addTitle("Eventpedia Calender events");
        doc.addSubject("By Eventpedia");
        doc.addKeywords("eventpedia, calender, PDF, report");
        doc.addAuthor("Example Vendor");
        doc.addCreator("Example Vendor");

        try {

            String outpath = context.getCacheDir().getPath();
            File file = new File(outpath + "/" + "schedule" + ".pdf");
            fos = new FileOutputStream(file);
            PdfWriter.getInstance(doc, fos);


            doc.open();


            Paragraph titleParagraph=new Paragraph();
            // The event key comes from the constructor, not from a parameter, so it is null if the
            // first constructor was used.
            String EventName=getEventName(EveentKey).length()>0?getEventName(EveentKey):"Eventpedia";
            Paragraph title = new Paragraph(EventName, headerFont);
            title.setAlignment(Element.ALIGN_CENTER);
            title.setExtraParagraphSpace(10);
            titleParagraph.add(title);

            titleParagraph.add(new Paragraph(""));
            titleParagraph.add(new Paragraph(""));
            titleParagraph.setAlignment(Element.ALIGN_CENTER);
            doc.add(titleParagraph);

            PdfPTable table = new PdfPTable(3 );
            float[] rowWidth = new float[3];
            rowWidth[0] = (float) (0.6);
            rowWidth[1] = (float) (1.0);
            rowWidth[2] = 1.4f;
            table.setWidths(rowWidth);
            table.setWidthPercentage(100);

            // Each element's runtime type decides its row: a String gives a date header, an
            // ActivitiesClass gives a session row, and anything else is ignored.
            for (int i = 0; i < SessionList.size(); i++) {

               BaseColor myColor = new BaseColor(170, 170, 170);
                if(SessionList.get(i) instanceof String){
                    String seperator = "";
                    if (SessionList.get(i).toString().contains("-")) {
                        seperator = "-";
                    } else if (SessionList.get(i).toString().contains("+")) {
                        seperator = "+";
                    }

                    // Every String element is passed through the formatter, whether or not any
                    // sessions follow it.
                    String dateStr=NetworkCheck.getDateStringInStringFormat(seperator,  SessionList.get(i).toString(), "MM-dd-yyyy");
                    // When the formatter returns null or an empty string, no header is added, and
                    // the sessions that follow appear under the previous date.
                    if(!TextUtils.isEmpty(dateStr)) {
                        PdfPCell cellDate = new PdfPCell(new Paragraph(dateStr, headerFont));
                        cellDate.setPaddingTop(7);
                        cellDate.setColspan(3);
                        cellDate.setPaddingBottom(5);
                        cellDate.setPaddingLeft(5);
                        cellDate.setPaddingRight(5);

                        cellDate.setBorderColor(myColor);
                        cellDate.setBorderWidthLeft(0);
                        cellDate.setBorderWidthRight(0);
                        cellDate.setBorderWidthTop(0);
                        table.addCell(cellDate);
                    }

                }else if(SessionList.get(i) instanceof ActivitiesClass) {
                    ActivitiesClass myActivity = null;

                    myActivity = (ActivitiesClass) SessionList.get(i);

                    if (myActivity != null) {
                        // Session rows take start and end time, activity name and location from
                        // ActivitiesClass getters.
                        PdfPCell cell1 = new PdfPCell(new Paragraph(myActivity.getEAC_StartTime() + " - " + myActivity.getEAC_EndTime(), subFont));

                        PdfPCell cell2 = new PdfPCell(new Paragraph(myActivity.getEAC_ActivityName(), subFont));


                        PdfPCell cell3 = new PdfPCell(new Paragraph(myActivity.getActivityLocation(), subFont));

                        cell1.setPadding(5);
                        cell2.setPadding(5);
                        cell3.setPadding(5);

                        cell1.setBorderColor(myColor);
                        cell2.setBorderColor(myColor);
                        cell3.setBorderColor(myColor);
                        cell1.setBorderWidthLeft(0);
                        cell1.setBorderWidthRight(0);
                        cell1.setBorderWidthTop(0);
                        cell1.setBorderWidthBottom(0);
                        cell2.setBorderWidthLeft(0);
                        cell2.setBorderWidthRight(0);
                        cell2.setBorderWidthTop(0);
                        cell2.setBorderWidthBottom(0);
                        cell3.setBorderWidthLeft(0);
                        cell3.setBorderWidthRight(0);
                        cell3.setBorderWidthTop(0);
                        cell3.setBorderWidthBottom(0);
                        table.addCell(cell1);
                        table.addCell(cell2);
                        table.addCell(cell3);
                    }
                }

            }
            doc.add(table);

            doc.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the stream is attempted even after a failure, and an error while closing is
            // ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
