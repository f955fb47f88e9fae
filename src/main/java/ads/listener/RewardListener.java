/*
 * Callbacks for a reward becoming ready and for the user earning it.
 */
package ads.listener;

public interface RewardListener {
   void onRewardPrepared();

   void onUserEarnedReward();
}
