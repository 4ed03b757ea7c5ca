// Stand-in for the elmeLia SDK's banner flip: an animation that leaves the view as it is.
package com.elmelia.client.android;

import android.view.animation.Animation;

public class RotateAnimation3d extends Animation {

	public RotateAnimation3d(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depthZ, boolean reverse) {
	}
}
