package com.dradalin.api.user

/**
 * Returns a Map<String, String> representation of [User.UpdateParams]. For use with
 * [UserService].
 *
 * @return key value pair representation of the fields within a [User.UpdateParams]
 */
internal fun User.UpdateParams.toMap(): Map<String, String> =
  mutableMapOf<String, String>().apply {
    // Only non-null fields become entries, so a null field is left out instead of being sent; an
    // empty string is still sent.
    firstName?.let { put("first_name", it) }
    lastName?.let { put("last_name", it) }
    username?.let { put("username", it) }
    primaryEmailAddressId?.let { put("primary_email_address_id", it) }
    primaryPhoneNumberId?.let { put("primary_phone_number_id", it) }
    profileImageId?.let { put("profile_image_id", it) }
    publicMetadata?.let { put("public_metadata", it) }
    privateMetadata?.let { put("private_metadata", it) }
    unsafeMetadata?.let { put("unsafe_metadata", it) }
  }
