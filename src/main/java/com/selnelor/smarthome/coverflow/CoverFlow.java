/*
 * Adds nothing to Gallery but a context-only constructor, so scrolling, selection and layout are
 * Gallery's own.
 */
package com.selnelor.smarthome.coverflow;

import android.content.Context;
import android.widget.Gallery;

/**
 * The gallery that shows the images ItemCoverFlowAdapter draws; its cells use CoverFlow.LayoutParams.
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {

	public CoverFlow(Context context) {
		super(context);
	}
}
