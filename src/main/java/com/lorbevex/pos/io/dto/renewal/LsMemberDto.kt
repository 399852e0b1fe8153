/*
 * Carries an online member between Android components through a Parcel and converts it into the
 * app's MemberData. The outer writeToParcel and CREATOR must handle fields in the same order: six
 * strings, then the nested Deposit, then an int flag followed by the Rank only when the flag is 1.
 * Deposit and Rank are written and read by calling their own methods directly, so no class header
 * is stored for them.
 */
package com.lorbevex.pos.io.dto.renewal

import android.os.Parcel
import android.os.Parcelable
import com.lorbevex.pos.io.dto.MemberData
import java.math.BigDecimal

data class LsMemberDto(
    val id: String,
    val name: String?,
    val nickName: String,
    val phoneNumber: String,
    val customMemberCardCode: String?,
    val avatarUrl: String?,
    val deposit: Deposit,
    val rank: Rank?,
) : Parcelable {
    data class Deposit(
        val amount: BigDecimal,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // BigDecimal goes through Java serialization here, so the reader must use
            // readSerializable and cast the result back.
            dest.writeSerializable(amount)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Deposit> = object : Parcelable.Creator<Deposit> {
                override fun createFromParcel(source: Parcel) =
                    Deposit(source.readSerializable() as BigDecimal)

                override fun newArray(size: Int) = arrayOfNulls<Deposit>(size)
            }
        }
    }

    data class Rank(
        val id: String,
        val name: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Rank> = object : Parcelable.Creator<Rank> {
                // Both strings are unwrapped with !!, so a null id or name in the parcel throws
                // while reading.
                override fun createFromParcel(source: Parcel) =
                    Rank(source.readString()!!, source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Rank>(size)
            }
        }
    }

    /**
     * Builds a new MemberData on every access, so changes to the result never reach this DTO. It
     * always marks the member as online and not integratable, and sets the card code to "-" while
     * copying the custom card code as it is.
     */
    val data: MemberData get() = MemberData().apply {
        setMemberId(id)
        setMemberName(name)
        setNickName(nickName)
        setPhoneNumber(phoneNumber)
        setDepositAmount(deposit.amount)
        isIntegratable = false
        isOnlineMember = true
        setMemberCardCode(INFO_NOT_SET)
        setCustomMemberCardCode(customMemberCardCode)
        // Inside run, id and name refer to the Rank's fields, not the member's, because the
        // receiver shadows the outer properties.
        rank?.run {
            setRankId(id)
            setRankName(name)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(nickName)
        dest.writeString(phoneNumber)
        dest.writeString(customMemberCardCode)
        dest.writeString(avatarUrl)
        deposit.writeToParcel(dest, flags)
        // The reader treats only 0 as "no rank"; any other value makes it go on to read a Rank.
        if (rank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rank.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LsMemberDto> = object : Parcelable.Creator<LsMemberDto> {
            // id, nickName and phoneNumber are unwrapped with !!, so a null in those positions, or
            // a parcel written in a different order, fails here.
            override fun createFromParcel(source: Parcel): LsMemberDto = LsMemberDto(
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                Deposit.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Rank.CREATOR.createFromParcel(source),
            )

            override fun newArray(size: Int): Array<LsMemberDto?> = arrayOfNulls(size)
        }
    }
}

private const val INFO_NOT_SET = "-"
