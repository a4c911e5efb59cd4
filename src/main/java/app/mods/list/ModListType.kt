package app.mods.list

import com.google.gson.reflect.TypeToken
import org.dortetec.audaters.network.models.ModModel

/**
 * Subclass that fixes the type argument of Gson's TypeToken to Collection<ModModel>.
 */
class ModListType : TypeToken<Collection<ModModel>>()
