// Stand-in for the Google Mobile Ads mediation adapter base class: nothing of it is used.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
