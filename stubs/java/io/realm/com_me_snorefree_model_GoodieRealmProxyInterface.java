// Stand-in for the Realm-generated accessor interface of model.Goodie (small working replacement of io.realm): the realmGet$/realmSet$ pairs Goodie implements.
package io.realm;

public interface com_me_snorefree_model_GoodieRealmProxyInterface {
    String realmGet$category();
    Boolean realmGet$hasVideo();
    Boolean realmGet$isMeditation();
    Boolean realmGet$isShareable();
    Boolean realmGet$isSpecial();
    String realmGet$keyword();
    String realmGet$longDescription();
    String realmGet$shortDescription();
    String realmGet$size();
    String realmGet$title();
    String realmGet$uid();

    void realmSet$category(String category);
    void realmSet$hasVideo(Boolean hasVideo);
    void realmSet$isMeditation(Boolean isMeditation);
    void realmSet$isShareable(Boolean isShareable);
    void realmSet$isSpecial(Boolean isSpecial);
    void realmSet$keyword(String keyword);
    void realmSet$longDescription(String longDescription);
    void realmSet$shortDescription(String shortDescription);
    void realmSet$size(String size);
    void realmSet$title(String title);
    void realmSet$uid(String uid);
}
