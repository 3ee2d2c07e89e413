/*
 * Describes a list reply of user records. Gson reads each record's id, first and last name, store
 * link and profile link from snake_case keys.
 */
package com.garsalio.patogh.domain.model.response

import com.google.gson.annotations.SerializedName

class UserResponse  : BaseResponseList<UserResponse.Record>() {

     data class Record(
         @SerializedName("user_id") var userId : String ,
         @SerializedName("firstname") var firstname : String ,
         @SerializedName("lastname") var lastname : String ,
         @SerializedName("store_url") var storeUrl : String ,
         @SerializedName("profile_url") var profileUrl : String) : BaseResponseData()
}
