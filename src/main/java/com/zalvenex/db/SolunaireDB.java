/*
 * Maps one table row through ORMLite: ratings, two major and two minor time windows each with its
 * own rating, moon and sun rise and set times, moon phase and moon percent. A row is filled either
 * from a JSON object or from the table by ID. All instances share one static DAO, and the
 * constructor and every database method fetch it again from the DatabaseManager singleton's helper
 * before use. The database methods catch SQLException, print the trace and fall back: addToDB
 * returns -1, countOf returns 0, and createFromDB leaves the fields unchanged.
 */
package com.zalvenex.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalvenex.utils.FnPDateTime;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(daoClass = SolunaireDAOImpl.class)
public class SolunaireDB {

    // needed for use DB from class

    static SolunaireDAO solunaireDAO;

    /**
     * Returns the shared DAO as it was last assigned, without fetching it again the way getDAO
     * does. It is null until a constructor, getDAO or setSolunaireDAO call has run.
     */
    public static SolunaireDAO getSolunaireDAO() {
        return solunaireDAO;
    }

    /**
     * Replaces the shared DAO for every instance, but the next constructor or getDAO call
     * overwrites it with the helper's DAO again.
     */
    public static void setSolunaireDAO(SolunaireDAO solunaireDAO) {
        SolunaireDB.solunaireDAO = solunaireDAO;
    }

    /**
     * ORMLite fills this on create, so addToDB can read the new row's ID back from the object. It
     * stays 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int rowid;

    @DatabaseField
    private float rating;
    @DatabaseField
    private float dayrating;
    /**
     * This and the other Start/End, rise and set fields hold the floats that
     * FnPDateTime.stringTimeHHMMToFloat returns in createFromJSON, not the JSON text itself.
     */
    @DatabaseField
    private float majortime1Start;
    @DatabaseField
    private float majortime1End;
    @DatabaseField
    private float majortime1Rating;
    @DatabaseField
    private float majortime2Start;
    @DatabaseField
    private float majortime2End;
    @DatabaseField
    private float majortime2Rating;
    @DatabaseField
    private float minortime1Start;
    @DatabaseField
    private float minortime1End;
    @DatabaseField
    private float minortime1Rating;
    @DatabaseField
    private float minortime2Start;
    @DatabaseField
    private float minortime2End;
    @DatabaseField
    private float minortime2Rating;
    @DatabaseField
    private float moonRise;
    @DatabaseField
    private float moonSet;
    @DatabaseField
    private String moonPhase;
    @DatabaseField
    private float moonPercent;
    @DatabaseField
    private float sunRise;
    @DatabaseField
    private float sunSet;

    //
    // Mutators
    //

    public int getID() {
        return rowid;
    }

    public void setID(int rowid) {
        this.rowid = rowid;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public float getDayrating() {
        return dayrating;
    }

    public void setDayrating(float dayrating) {
        this.dayrating = dayrating;
    }

    public float getMajortime1Start() {
        return majortime1Start;
    }

    public void setMajortime1Start(float majortime1Start) {
        this.majortime1Start = majortime1Start;
    }

    public float getMajortime1End() {
        return majortime1End;
    }

    public void setMajortime1End(float majortime1End) {
        this.majortime1End = majortime1End;
    }

    public float getMajortime1Rating() {
        return majortime1Rating;
    }

    public void setMajortime1Rating(float majortime1Rating) {
        this.majortime1Rating = majortime1Rating;
    }

    public float getMajortime2Start() {
        return majortime2Start;
    }

    public void setMajortime2Start(float majortime2Start) {
        this.majortime2Start = majortime2Start;
    }

    public float getMajortime2End() {
        return majortime2End;
    }

    public void setMajortime2End(float majortime2End) {
        this.majortime2End = majortime2End;
    }

    public float getMajortime2Rating() {
        return majortime2Rating;
    }

    public void setMajortime2Rating(float majortime2Rating) {
        this.majortime2Rating = majortime2Rating;
    }

    public float getMinortime1Start() {
        return minortime1Start;
    }

    public void setMinortime1Start(float minortime1Start) {
        this.minortime1Start = minortime1Start;
    }

    public float getMinortime1End() {
        return minortime1End;
    }

    public void setMinortime1End(float minortime1End) {
        this.minortime1End = minortime1End;
    }

    public float getMinortime1Rating() {
        return minortime1Rating;
    }

    public void setMinortime1Rating(float minortime1Rating) {
        this.minortime1Rating = minortime1Rating;
    }

    public float getMinortime2Start() {
        return minortime2Start;
    }

    public void setMinortime2Start(float minortime2Start) {
        this.minortime2Start = minortime2Start;
    }

    public float getMinortime2End() {
        return minortime2End;
    }

    public void setMinortime2End(float minortime2End) {
        this.minortime2End = minortime2End;
    }

    public float getMinortime2Rating() {
        return minortime2Rating;
    }

    public void setMinortime2Rating(float minortime2Rating) {
        this.minortime2Rating = minortime2Rating;
    }

    public float getMoonRise() {
        return moonRise;
    }

    public void setMoonRise(float moonRise) {
        this.moonRise = moonRise;
    }

    public float getMoonSet() {
        return moonSet;
    }

    public void setMoonSet(float moonSet) {
        this.moonSet = moonSet;
    }

    public String getMoonPhase() {
        return moonPhase;
    }

    public void setMoonPhase(String moonPhase) {
        this.moonPhase = moonPhase;
    }

    public float getMoonPercent() {
        return moonPercent;
    }

    public void setMoonPercent(float moonPercent) {
        this.moonPercent = moonPercent;
    }

    public float getSunRise() {
        return sunRise;
    }

    public void setSunRise(float sunRise) {
        this.sunRise = sunRise;
    }

    public float getSunSet() {
        return sunSet;
    }

    public void setSunSet(float sunSet) {
        this.sunSet = sunSet;
    }

    /**
     * Every construction fetches the shared DAO again. That includes the instances ORMLite builds
     * through this no-arg constructor when it reads rows, so DatabaseManager must be able to
     * supply its helper before any SolunaireDB is created.
     */
    public SolunaireDB() {
        createDAO();
    }

    /**
     * Copies every persisted field, rowid included, so afterwards this object stands for the same
     * row as the source and a later deleteFromDB acts on that row.
     */
    public void copyFrom(SolunaireDB solunaire) {
        // copy from Solunaire
        rowid = solunaire.rowid;
        rating = solunaire.rating;
        dayrating = solunaire.dayrating;
        majortime1Start = solunaire.majortime1Start;
        majortime1End = solunaire.majortime1End;
        majortime1Rating = solunaire.majortime1Rating;
        majortime2Start = solunaire.majortime2Start;
        majortime2End = solunaire.majortime2End;
        majortime2Rating = solunaire.majortime2Rating;
        minortime1Start = solunaire.minortime1Start;
        minortime1End = solunaire.minortime1End;
        minortime1Rating = solunaire.minortime1Rating;
        minortime2Start = solunaire.minortime2Start;
        minortime2End = solunaire.minortime2End;
        minortime2Rating = solunaire.minortime2Rating;
        moonRise = solunaire.moonRise;
        moonSet = solunaire.moonSet;
        moonPhase = solunaire.moonPhase;
        moonPercent = solunaire.moonPercent;
        sunRise = solunaire.sunRise;
        sunSet = solunaire.sunSet;
    }

    //
    // Database
    //
    private static void createDAO() {
        // Fetched from the helper on each call rather than cached once, so after this runs the
        // static field holds whatever DAO the helper currently returns.
        solunaireDAO = DatabaseManager.getInstance().getHelper().getSolunaireDAO();
    }

    /**
     * All the database methods here, static and instance, go through this, so each database
     * operation first fetches the shared DAO again.
     */
    public static SolunaireDAO getDAO() {
        createDAO();
        return solunaireDAO;
    }

    /** create object from database
     * set fields with object values from database. That means, all fields
     * will set to database values.
     * @param id ID from database
     */
    public void createFromDB(int id) {

        // idExists is checked first so that a missing ID leaves every field as it was. If the
        // check itself throws, exist stays false and nothing is copied.
        boolean exist = false;
        try {
            exist = getDAO().idExists(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (exist) {
            SolunaireDB sol = null;
            try {
                // The row comes back as a separate instance, built through the constructor. Its
                // values, rowid included, are then copied into this object.
                sol = getDAO().queryForId(id);
                copyFrom(sol);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Add object to database and set ID to object
     * @return ID from database query
     */
    public int addToDB() {
        // First add to DB
        int id;
        try {
            // create inserts this object and ORMLite writes the generated key into rowid, which
            // getID then returns. If create fails, -1 is returned instead to mark the failed
            // insert.
            getDAO().create(this);
            id = this.getID();
        } catch (SQLException e) {
            id = -1;
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns the number of rows in the table, or 0 when the query fails, so a caller cannot tell
     * an empty table from a failed count.
     */
    public static long countOf() {
        long countOf;
        try {
            countOf = getDAO().countOf();
        } catch (SQLException e) {
            countOf = 0;
            e.printStackTrace();
        }
        return countOf;
    }

    /**
     * Delete from database
     */
    public void deleteFromDB() {
        try {
            // Deletes the row whose ID equals this object's rowid, so rowid must first be set by
            // addToDB, createFromDB or copyFrom. A failure is only printed.
            getDAO().delete(this);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every value is read with getString and then converted. Ratings and moonPercent go through
     * Float.valueOf, which throws an unchecked NumberFormatException on text it cannot parse, and
     * times go through FnPDateTime.stringTimeHHMMToFloat. A missing key throws JSONException
     * partway through: the fields set before it keep their new values and the rest stay untouched.
     * rowid is never set here, so the object is still new to the database.
     */
    public void createFromJSON(JSONObject solunJson) throws JSONException {
        String str;
        str = solunJson.getString("rating");
        this.setRating(Float.valueOf(str));

        str = solunJson.getString("dayrating");
        this.setDayrating(Float.valueOf(str));

        str = solunJson.getString("majortime1Start");
        this.setMajortime1Start(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("majortime1End");
        this.setMajortime1End(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("majortime1Rating");
        this.setMajortime1Rating(Float.valueOf(str));
        str = solunJson.getString("majortime2Start");
        this.setMajortime2Start(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("majortime2End");
        this.setMajortime2End(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("majortime2Rating");
        this.setMajortime2Rating(Float.valueOf(str));

        str = solunJson.getString("minortime1Start");
        this.setMinortime1Start(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("minortime1End");
        this.setMinortime1End(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("minortime1Rating");
        this.setMinortime1Rating(Float.valueOf(str));
        str = solunJson.getString("minortime2Start");
        this.setMinortime2Start(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("minortime2End");
        this.setMinortime2End(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("minortime2Rating");
        this.setMinortime2Rating(Float.valueOf(str));

        str = solunJson.getString("moonRise");
        this.setMoonRise(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("moonSet");
        this.setMoonSet(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("moonPhase");
        // The phase is stored as text with no conversion.
        this.setMoonPhase(str);
        str = solunJson.getString("moonPercent");
        this.setMoonPercent(Float.valueOf(str));

        str = solunJson.getString("sunRise");
        this.setSunRise(FnPDateTime.stringTimeHHMMToFloat(str));
        str = solunJson.getString("sunSet");
        this.setSunSet(FnPDateTime.stringTimeHHMMToFloat(str));
    }
}
