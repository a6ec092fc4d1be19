package com.software.tsshipment;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
	public final static boolean DEBUG = true;
	public final static String VERSION_NAME = "1.0";
}
