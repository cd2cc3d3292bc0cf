package com.valsafen.android.internal.drm

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
internal data class WidevinePsshHeader(@ProtoNumber(2) val keyIds: MutableList<ByteArray>) {

    companion object {
        @OptIn(ExperimentalSerializationApi::class, ExperimentalStdlibApi::class)
        fun decodeFromByteArray(bytes: ByteArray): WidevinePsshHeader = ProtoBuf.decodeFromByteArray<WidevinePsshHeader>(bytes).run {
            // Key IDs of 16 bytes are kept as binary, 32-byte entries are read as hex text and
            // converted, so every kept entry is 16 bytes.
            val parsedList = mutableListOf<ByteArray>()
            keyIds.forEach {
                when (it.size) {
                    16 -> it

                    32 -> {
                        /* Widevine sends the key ID in hex. We switch it to binary right now for
                        normalisation and consistent comparison we do not need to worry about the hex
                        case or any dashes/spaces/etc. */
                        it.decodeToString().run {
                            // For example, the 32 ASCII characters
                            // "00112233445566778899aabbccddeeff" become 16 bytes; non-hex
                            // characters throw.
                            hexToByteArray()
                        }
                    }

                    else -> {
                        // Any other length is dropped silently rather than failing the whole
                        // header.
                        null
                    }
                }?.let {
                    parsedList.add(it)
                }
            }

            copy(keyIds = parsedList)
        }
    }

}
