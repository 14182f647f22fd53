package schedule;

import java.util.ArrayList;
import java.util.List;

import app.epg.EpgProgram;

/**
 * The now/next answer of the EPG for one channel: the programme on air (or null) and the ones
 * that follow it.
 */
public final class ScheduleInfo {
    public EpgProgram current;
    public List<EpgProgram> upcoming = new ArrayList<>();

    public boolean hasCurrent() {
        return current != null;
    }
}
