package app.listeners;

import app.json.TypeHolder;
import com.example.models.PlaylistSource;

import java.util.List;

class PlaylistSourceListToken extends TypeHolder<List<PlaylistSource>> {
    public PlaylistSourceListToken() { }
}
