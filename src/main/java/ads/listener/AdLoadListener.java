/*
 * Callbacks reporting an ad load's success, or its failure with a message.
 */
package ads.listener;

public interface AdLoadListener {
   void onAdLoaded();

   void onAdFailed(String error);
}
