// Stand-in for the Realm-generated accessor interface of model.Event (small working replacement of io.realm): the realmGet$/realmSet$ pairs Event implements.
package io.realm;

import com.me.snorefree.model.Goodie;

import java.util.Date;

public interface com_me_snorefree_model_EventRealmProxyInterface {
    float realmGet$averageDifficulty();
    float realmGet$completionRate();
    Goodie realmGet$goodie();
    int realmGet$level();
    RealmList realmGet$practiceSessions();
    int realmGet$targetTime();
    Date realmGet$timestamp();
    String realmGet$title();
    int realmGet$totalDays();
    int realmGet$totalExercisesDone();
    long realmGet$totalTrainingTime();
    int realmGet$type();
    String realmGet$uid();
    int realmGet$workingDays();

    void realmSet$averageDifficulty(float averageDifficulty);
    void realmSet$completionRate(float completionRate);
    void realmSet$goodie(Goodie goodie);
    void realmSet$level(int level);
    void realmSet$practiceSessions(RealmList practiceSessions);
    void realmSet$targetTime(int targetTime);
    void realmSet$timestamp(Date timestamp);
    void realmSet$title(String title);
    void realmSet$totalDays(int totalDays);
    void realmSet$totalExercisesDone(int totalExercisesDone);
    void realmSet$totalTrainingTime(long totalTrainingTime);
    void realmSet$type(int type);
    void realmSet$uid(String uid);
    void realmSet$workingDays(int workingDays);
}
