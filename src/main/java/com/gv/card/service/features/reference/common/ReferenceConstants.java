/*
 * Gathers the reference feature's shared identifiers. The five Key constants are each built by
 * pairing a ReferenceFilters category with a ReferenceTokens name through KeyWorker. The String
 * constants are plain values for URS detection results, reference choices, URS on/off, voltage
 * load, reference mode, reference selection and alarm text. UI classes such as ReferencePanel read
 * a key's name() and info() to bind widgets.
 */
package com.gv.card.service.features.reference.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

public class ReferenceConstants {

	/**
	 * The three presence keys and DASHBOARD below share the REFERENCE filter and differ only by
	 * token, so each token must stay distinct within that filter.
	 */
	public static final Key EXTERNAL_PRESENCE = KeyWorker.filter(ReferenceFilters.REFERENCE, null).token(ReferenceTokens.EXTERNAL_PRESENCE);
	public static final Key URS_2997_PRESENCE = KeyWorker.filter(ReferenceFilters.REFERENCE, null).token(ReferenceTokens.URS_2997_PRESENCE);
	public static final Key URS_25_PRESENCE = KeyWorker.filter(ReferenceFilters.REFERENCE, null).token(ReferenceTokens.URS_25_PRESENCE);
	/**
	 * This is the only key built on the ALARM filter, whose filterName() gives
	 * "ReferenceFeature-Alarm" rather than "ReferenceFeature-Reference".
	 */
	public static final Key ALARM_REFERENCE_MISSING = KeyWorker.filter(ReferenceFilters.ALARM, null).token(ReferenceTokens.REFERENCE_MISSING);
	
	public static final Key DASHBOARD = KeyWorker.filter(ReferenceFilters.REFERENCE, null).token(ReferenceTokens.DASHBOARD);
	
	/* URS presence*/
	public static final String URS_DETECTED_NONE = "URS_NONE";
	/**
	 * These detection values name which of the 2997 Hz and 2500 Hz URS signals are found, with
	 * NONE and BOTH covering neither and both.
	 */
	public static final String URS_DETECTED_2997 = "URS_2997HZ";
	public static final String URS_DETECTED_2500 = "URS_2500HZ";
	public static final String URS_DETECTED_BOTH = "URS_BOTH";

	
	/* reference choice names */
	public static final String RUNKNOWN	= "rUnknown";
	public static final String RNOREF 	= "rNoRef";
	public static final String RURS2997 = "rUrs2997";
	public static final String RURS25 	= "rUrs25";
	public static final String RINPUT 	= "rInput";
	public static final String R525 		= "r525";
	public static final String R625 		= "r625";
	public static final String R1080I59 = "r1080i59";
	public static final String R1080I50 = "r1080i50";
	public static final String R720P59 	= "r720p59";
	public static final String R720P50 	= "r720p50";
	
	/* URS mode */
	public static final String URS_OFF 	= "rUrsOff";
	public static final String URS_ON 	= "rUrsOn";

	// voltage level
	public static final String URS_VLOAD_525 = "URS_VLOAD_525";
	public static final String URS_VLOAD_625 = "URS_VLOAD_625";

	
	/* reference mode */
	public static final String REFERENCE_MODE_NO_REF 	= "refModeNoRef";
	public static final String REFERENCE_MODE_EXTERNAL 	= "refModeExternal";
	public static final String REFERENCE_MODE_URS 		= "refModeUrs";
	public static final String REFERENCE_MODE_AUTO 		= "refModeAuto";
	
	/* reference selection : no ref, input, external, ursxx */ 
	public static final String REFERENCE_NO_REF = "refVideoNoRef";
	public static final String REFERENCE_INPUT 	= "refVideoIn";
	public static final String REFERENCE_EXTERNAL = "refExternal";
	public static final String REFERENCE_URS = "refUrs";

	// reference alarm messages
	public static final String REFERENCE_LOCKED 		= "Locked";
	public static final String REFERENCE_MISSING 		= "Missing";
	public static final String REFERENCE_UNSUPPORTED	= "Unsupported";
	public static final String REFERENCE_MISMATCH		= "Mismatch";
	public static final String REFERENCE_NOT_LOCKED 	= "Not Locked";
	public static final String REFERENCE_FORMAT 		= "Format";
}
