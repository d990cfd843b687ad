/*
 * Copies values from an InitBean's optional JSON config into static settings, almost all on
 * CommonUtils and one on BannerSettings, when run as a coroutine body. invoke builds a fresh
 * instance bound to the same bean and runs invokeSuspend at once. invokeSuspend reads each key in
 * a fixed order and wraps each read as a Result success or failure. It writes a field only when
 * the read succeeded. Two keys hold nested JSON, which is turned back into text and handed to
 * CommonUtils parsers.
 */
package app.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renleria.puzzle.bean.InitBean;
import app.util.CommonUtils;
import banner.BannerSettings;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConfigApplier extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The bean whose getConfig result is read. Every copy made by create shares it.
    */
   public final InitBean bean;

   public ConfigApplier(InitBean bean, Continuation completion) {
      super(2, completion);
      this.bean = bean;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // A new instance for each call keeps each run's coroutine state separate while reusing the
      // same bean.
      return new ConfigApplier(this.bean, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The scope argument is cast only to fit the lambda's shape; create ignores it.
      return ((ConfigApplier)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before any setting is touched.
      ResultKt.throwOnFailure(result);
      JsonObject config = this.bean.getConfig();
      // A null config leaves every setting at its current value, and Unit is still returned.
      if (config != null) {
         // A missing or mistyped entry is skipped; any other failure stops the remaining updates.
         try {
            Object soundValue;
            try {
               Result.Companion companion = Result.Companion;
               // For a missing key, get returns null, so getAsBoolean throws and the catch records
               // a failure; an explicit JSON null also throws. A string primitive does not throw:
               // Gson reads it with Boolean.parseBoolean, so "yes" becomes false.
               soundValue = config.get("Sound_Switch").getAsBoolean();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               soundValue = ResultKt.createFailure(e);
            }
            // A failure becomes null here, and the null check below is what keeps the previous
            // value in place.
            Boolean sound = (Boolean) (soundValue instanceof Result.Failure ? null : soundValue);
            if (sound != null) {
               // The Sound_Switch value is stored in isLoggingEnabled.
               CommonUtils.isLoggingEnabled = sound;
            }

            Object vibrationValue;
            try {
               vibrationValue = config.get("Vibration_Switch").getAsBoolean();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               vibrationValue = ResultKt.createFailure(e);
            }
            Boolean vibration = (Boolean) (vibrationValue instanceof Result.Failure ? null : vibrationValue);
            if (vibration != null) {
               // The Vibration_Switch value is stored in isSyncEnabled.
               CommonUtils.isSyncEnabled = vibration;
            }

            Object tipsCountValue;
            try {
               // A string primitive such as "5" is parsed to 5, while "abc" throws and the key is
               // skipped.
               tipsCountValue = config.get("Newbie_Tips_Count").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               tipsCountValue = ResultKt.createFailure(e);
            }
            Integer tipsCount = (Integer) (tipsCountValue instanceof Result.Failure ? null : tipsCountValue);
            if (tipsCount != null) {
               // Newbie_Tips_Count is stored in freeHints with no range check, so zero or negative
               // values pass through unchanged.
               CommonUtils.freeHints = tipsCount.intValue();
            }

            Object gemsCountValue;
            try {
               gemsCountValue = config.get("Newbie_Gems_Count").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               gemsCountValue = ResultKt.createFailure(e);
            }
            Integer gemsCount = (Integer) (gemsCountValue instanceof Result.Failure ? null : gemsCountValue);
            if (gemsCount != null) {
               // Newbie_Gems_Count is stored in newUserCoins.
               CommonUtils.newUserCoins = gemsCount.intValue();
            }

            Object tipsPuzzleValue;
            try {
               // JsonObject keys are case-sensitive, so this lower-case spelling must match the
               // config exactly, or the read fails and is skipped.
               tipsPuzzleValue = config.get("Tips_puzzle_number").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               tipsPuzzleValue = ResultKt.createFailure(e);
            }
            Integer tipsPuzzle = (Integer) (tipsPuzzleValue instanceof Result.Failure ? null : tipsPuzzleValue);
            if (tipsPuzzle != null) {
               // Tips_puzzle_number is stored in initialPageIndex.
               CommonUtils.initialPageIndex = tipsPuzzle.intValue();
            }

            Object doublePropValue;
            try {
               doublePropValue = config.get("Double_Prop").getAsBoolean();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               doublePropValue = ResultKt.createFailure(e);
            }
            Boolean doubleProp = (Boolean) (doublePropValue instanceof Result.Failure ? null : doublePropValue);
            if (doubleProp != null) {
               // Double_Prop is stored in isCacheEnabled.
               CommonUtils.isCacheEnabled = doubleProp;
            }

            Object triggerSecValue;
            try {
               triggerSecValue = config.get("Double_Prop_Trigger_Sec").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               triggerSecValue = ResultKt.createFailure(e);
            }
            Integer triggerSec = (Integer) (triggerSecValue instanceof Result.Failure ? null : triggerSecValue);
            if (triggerSec != null) {
               // Double_Prop_Trigger_Sec is stored in flushIntervalSeconds exactly as given, with
               // no check for zero or a negative value.
               CommonUtils.flushIntervalSeconds = triggerSec.intValue();
            }

            Object durationValue;
            try {
               durationValue = config.get("Double_Prop_Duration").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               durationValue = ResultKt.createFailure(e);
            }
            Integer duration = (Integer) (durationValue instanceof Result.Failure ? null : durationValue);
            if (duration != null) {
               // Double_Prop_Duration is stored in defaultBatchSize.
               CommonUtils.defaultBatchSize = duration.intValue();
            }

            Object displayCountValue;
            try {
               displayCountValue = config.get("Double_Prop_Display_Count").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               displayCountValue = ResultKt.createFailure(e);
            }
            Integer displayCount = (Integer) (displayCountValue instanceof Result.Failure ? null : displayCountValue);
            if (displayCount != null) {
               // Double_Prop_Display_Count is stored in pageSize.
               CommonUtils.pageSize = displayCount.intValue();
            }

            Object freeDiamondsValue;
            try {
               freeDiamondsValue = config.get("Free_Diamonds_Count").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               freeDiamondsValue = ResultKt.createFailure(e);
            }
            Integer freeDiamonds = (Integer) (freeDiamondsValue instanceof Result.Failure ? null : freeDiamondsValue);
            if (freeDiamonds != null) {
               // Free_Diamonds_Count is stored in hintReward.
               CommonUtils.hintReward = freeDiamonds.intValue();
            }

            Object dailyDiamondsValue;
            try {
               dailyDiamondsValue = config.get("Daily_Diamonds_Count").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               dailyDiamondsValue = ResultKt.createFailure(e);
            }
            Integer dailyDiamonds = (Integer) (dailyDiamondsValue instanceof Result.Failure ? null : dailyDiamondsValue);
            if (dailyDiamonds != null) {
               // Daily_Diamonds_Count is stored in dailyBonus.
               CommonUtils.dailyBonus = dailyDiamonds.intValue();
            }

            Object unlockNumberValue;
            try {
               unlockNumberValue = config.get("Collections_Unlock_Number").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               unlockNumberValue = ResultKt.createFailure(e);
            }
            Integer unlockNumber = (Integer) (unlockNumberValue instanceof Result.Failure ? null : unlockNumberValue);
            if (unlockNumber != null) {
               // Collections_Unlock_Number is stored in maxPayloadBytes.
               CommonUtils.maxPayloadBytes = unlockNumber.intValue();
            }

            Object newbieLevelValue;
            try {
               newbieLevelValue = config.get("Interstitial_Ad_Newbie_Level").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               newbieLevelValue = ResultKt.createFailure(e);
            }
            Integer newbieLevel = (Integer) (newbieLevelValue instanceof Result.Failure ? null : newbieLevelValue);
            if (newbieLevel != null) {
               // Interstitial_Ad_Newbie_Level is stored in maxConcurrentRequests.
               CommonUtils.maxConcurrentRequests = newbieLevel.intValue();
            }

            Object newbieTimeValue;
            try {
               newbieTimeValue = config.get("Interstitial_Ad_Newbie_Time").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               newbieTimeValue = ResultKt.createFailure(e);
            }
            Integer newbieTime = (Integer) (newbieTimeValue instanceof Result.Failure ? null : newbieTimeValue);
            if (newbieTime != null) {
               // Interstitial_Ad_Newbie_Time is stored in sessionTimeoutSeconds.
               CommonUtils.sessionTimeoutSeconds = newbieTime.intValue();
            }

            Object entryTriggerValue;
            try {
               entryTriggerValue = config.get("Interstitial_Ad_Entry_Trigger").getAsBoolean();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               entryTriggerValue = ResultKt.createFailure(e);
            }
            Boolean entryTrigger = (Boolean) (entryTriggerValue instanceof Result.Failure ? null : entryTriggerValue);
            if (entryTrigger != null) {
               // Interstitial_Ad_Entry_Trigger is stored in isAutoTrackEnabled.
               CommonUtils.isAutoTrackEnabled = entryTrigger;
            }

            Object exitTriggerValue;
            try {
               exitTriggerValue = config.get("Interstitial_Ad_Exit_Trigger").getAsBoolean();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               exitTriggerValue = ResultKt.createFailure(e);
            }
            Boolean exitTrigger = (Boolean) (exitTriggerValue instanceof Result.Failure ? null : exitTriggerValue);
            if (exitTrigger != null) {
               // Interstitial_Ad_Exit_Trigger is stored in isCrashReportEnabled.
               CommonUtils.isCrashReportEnabled = exitTrigger;
            }

            Object waitTimeValue;
            try {
               waitTimeValue = config.get("Interstitial_Ad_Wait_Time").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               waitTimeValue = ResultKt.createFailure(e);
            }
            Integer waitTime = (Integer) (waitTimeValue instanceof Result.Failure ? null : waitTimeValue);
            if (waitTime != null) {
               // Interstitial_Ad_Wait_Time is stored in reportIntervalSeconds.
               CommonUtils.reportIntervalSeconds = waitTime.intValue();
            }

            Object ratingImagesValue;
            try {
               ratingImagesValue = config.get("Rating_Guide_Images").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               ratingImagesValue = ResultKt.createFailure(e);
            }
            Integer ratingImages = (Integer) (ratingImagesValue instanceof Result.Failure ? null : ratingImagesValue);
            if (ratingImages != null) {
               // Rating_Guide_Images is read as an integer and stored in ratePromptLevel.
               CommonUtils.ratePromptLevel = ratingImages.intValue();
            }

            Object guideEnableValue;
            try {
               guideEnableValue = config.get("Tips_Guide_Enable").getAsBoolean();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               guideEnableValue = ResultKt.createFailure(e);
            }
            Boolean guideEnable = (Boolean) (guideEnableValue instanceof Result.Failure ? null : guideEnableValue);
            if (guideEnable != null) {
               // Tips_Guide_Enable is stored in isPrefetchEnabled.
               CommonUtils.isPrefetchEnabled = guideEnable;
            }

            Object guideLevelsValue;
            try {
               guideLevelsValue = config.get("Tips_Guide_Levels").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               guideLevelsValue = ResultKt.createFailure(e);
            }
            Integer guideLevels = (Integer) (guideLevelsValue instanceof Result.Failure ? null : guideLevelsValue);
            if (guideLevels != null) {
               // Tips_Guide_Levels is stored in prefetchThreshold.
               CommonUtils.prefetchThreshold = guideLevels.intValue();
            }

            Object guideWaitValue;
            try {
               guideWaitValue = config.get("Tips_Guide_Wait_Time").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               guideWaitValue = ResultKt.createFailure(e);
            }
            Integer guideWait = (Integer) (guideWaitValue instanceof Result.Failure ? null : guideWaitValue);
            if (guideWait != null) {
               // Tips_Guide_Wait_Time is stored in retryDelaySeconds.
               CommonUtils.retryDelaySeconds = guideWait.intValue();
            }

            Object pieceNumberValue;
            try {
               pieceNumberValue = config.get("Normal_Piece_Number").getAsInt();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               pieceNumberValue = ResultKt.createFailure(e);
            }
            Integer pieceNumber = (Integer) (pieceNumberValue instanceof Result.Failure ? null : pieceNumberValue);
            if (pieceNumber != null) {
               // Normal_Piece_Number is stored in normalPieceNumber.
               CommonUtils.normalPieceNumber = pieceNumber.intValue();
            }

            Object bannerValue;
            try {
               bannerValue = config.get("Banner_Ads_Display_Immediately").getAsBoolean();
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               bannerValue = ResultKt.createFailure(e);
            }
            Boolean bannerImmediately = (Boolean) (bannerValue instanceof Result.Failure ? null : bannerValue);
            if (bannerImmediately != null) {
               // This is the only setting written outside CommonUtils.
               BannerSettings.displayImmediately = bannerImmediately;
            }

            Object revenueValue;
            try {
               JsonElement element = config.get("Custom_Revenue");
               // A missing key is handled here without an exception: revenueValue becomes null and
               // the parser is not called.
               if (element != null) {
                  // toString serializes the element back to JSON text, so a nested object stays an
                  // object. A JSON null becomes the text null and is still passed to the parser.
                  revenueValue = element.toString();
               } else {
                  revenueValue = null;
               }
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               revenueValue = ResultKt.createFailure(e);
            }
            String revenue = (String) (revenueValue instanceof Result.Failure ? null : revenueValue);
            if (revenue != null) {
               // If this parser throws, the outer catch ends the run, so Custom_Event is not
               // applied.
               CommonUtils.parseCustomRevenue(revenue);
            }

            Object eventValue;
            try {
               JsonElement element = config.get("Custom_Event");
               if (element != null) {
                  eventValue = element.toString();
               } else {
                  eventValue = null;
               }
            } catch (Throwable e) {
               Result.Companion companion = Result.Companion;
               eventValue = ResultKt.createFailure(e);
            }
            String events = (String) (eventValue instanceof Result.Failure ? null : eventValue);
            if (events != null) {
               // This is the last update, so a throw here skips nothing else; the outer catch
               // absorbs it and Unit is still returned.
               CommonUtils.parseCustomEvents(events);
            }
         } catch (Throwable e) {
            // ignored: the config is applied on a best-effort basis
         }
      }

      // This body never suspends, so it returns Unit directly rather than the suspended marker.
      return Unit.INSTANCE;
   }
}
