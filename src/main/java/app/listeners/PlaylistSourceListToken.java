/*
 * Keeps the generic type List<PlaylistSource> available at runtime despite erasure, so Gson can
 * build a typed list.
 */
package app.listeners;

import com.example.models.PlaylistSource;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

class PlaylistSourceListToken extends TypeToken<List<PlaylistSource>> {
    public final Type type = getType();

    public PlaylistSourceListToken() { }
}
