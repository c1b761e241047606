package unnamed

import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.PageMeta
import com.google.gson.reflect.TypeToken

/**
 * The full generic type of a page of songs ("data" and "meta"), for Gson.
 */
class SongPageTypeToken : TypeToken<DataMetaResponse<List<Song>, PageMeta>>()
