/*
 * Carries the nine registration fields as public strings and implements Parcelable, so they can be
 * written to an Android Parcel and rebuilt from it.
 */
package com.software.tsshipment.beans.task;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadParams implements Parcelable {
	//注册
	public String      reg_id;
	public String      reg_psw;
	public String      mobile;
	public String      cert_type ;
	public String      cert_no;
	public String      tname ;
	public String      email;
	public String 	   Sa_code;
	public String 	   Sa_name;
	

	/**
	 * Parcelable requires this; createFromParcel uses the private constructor, which reads the
	 * fields back in write order.
	 */
	public static final Parcelable.Creator<UploadParams> CREATOR = new Creator<UploadParams>() {

		@Override
		public UploadParams createFromParcel(Parcel in) {
			return new UploadParams(in);
		}

		@Override
		public UploadParams[] newArray(int size) {

			return new UploadParams[size];
		}
	};

	/**
	 * Returns zero because no file descriptors are written.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the strings in a fixed order that readFromParcel must mirror exactly, so a new field
	 * has to go in at the same position in both methods.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		//注册
		parcel.writeString(reg_id);
		parcel.writeString(reg_psw);
		parcel.writeString(mobile);
		parcel.writeString(cert_type);
		parcel.writeString(cert_no);
		parcel.writeString(tname);
		parcel.writeString(email);
		parcel.writeString(Sa_code);
		parcel.writeString(Sa_name);

	}

	private UploadParams(Parcel in) {
		readFromParcel(in);
	}

	public UploadParams() {

	}

	public void readFromParcel(Parcel in) {
		//注册
		reg_id = in.readString();
		reg_psw = in.readString();
		mobile = in.readString();
		cert_type = in.readString();
		cert_no = in.readString();
		tname = in.readString();
		email = in.readString();
		Sa_code = in.readString();
		Sa_name = in.readString();
		

	}

}
