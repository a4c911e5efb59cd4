package app.mods.list

import org.dortetec.audaters.network.models.ModModel

/**
 * Subclass that fixes the type argument of k5.a_2 to Collection<ModModel>.
 */
class ModListType : k5.a_2<Collection<ModModel>>()
