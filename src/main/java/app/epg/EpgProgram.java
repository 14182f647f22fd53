package app.epg;

/**
 * One programme of the guide. start and end are the local clock times shown to the user
 * ("HH:mm"); startTime and endTime are the same moments in epoch milliseconds.
 */
public final class EpgProgram {
    public String start;
    public String end;
    public String title;
    public String description;
    public long startTime;
    public long endTime;
}
