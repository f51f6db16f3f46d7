/*
 * Declares how a player object accepts a mitigation of any type.
 */
package com.synora.mitigations

interface MitigationPlayerEntity {
    fun addMitigation(mitigation: Any)
}
