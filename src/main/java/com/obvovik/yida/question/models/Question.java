/*
 * Represents a question with its state, tags, images, voice link, asker details and linked users.
 * It can be stored through LitePal's DataSupport and passed as a Serializable. Two static parsers
 * fill it from JSON. parseJson reads a wrapper whose questionList array yields many questions.
 * parseQuestion reads a single object. Each parser reads a different set of keys, so which fields
 * are filled depends on which parser made the object. Both parsers turn a missing or null key into
 * "" or 0 and swallow any JSONException. QuestionImg and Nuser objects are built inside them and
 * hung off the question.
 */
package com.obvovik.yida.question.models;

import com.obvovik.yida.util.DateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 问题信息
 */
public class Question extends DataSupport implements Serializable {
    /**
     * Equals 1, the value parseJson stores in questionType when the source key is missing.
     */
    public static final int TYPE_GRAB = 1;
    public static final int TYPE_CHOICE = 1;
    //问题来源
    private int questionType;
    //问题状态
    private int questionState;
    //消息状态默认为0
    private int messageState;
    //消息数量默认为0
    private int messageCount;
    /**
     * Neither parser sets this; it only changes through setId.
     */
    private int id;
    //问题编号
    private String quesId;
    /**
     * Filled from questionCode by both parsers, "" when absent.
     */
    private String questionCode;
    private String questionDesc;
    /**
     * Neither parser sets this; only setVoicePathName writes it.
     */
    private String voicePathName;
    /**
     * Only parseQuestion reads voiceUrl; a question from parseJson leaves this null.
     */
    private String voiceUrl;
    /**
     * Holds text, not a number. It is the result of DateUtils.formatDate on the long pushTime
     * value with pattern yyyy-MM-dd HH:mm:ss, or "" when the key is missing.
     */
    private String pushTime;
    /**
     * Only parseJson fills this, with a non-null list that may be empty. parseQuestion leaves it
     * null.
     */
    private ArrayList<Nuser> nUSers;
    /**
     * Both parsers set this to a non-null list, empty when imageUrl is missing, unless parsing
     * fails before they reach it.
     */
    private ArrayList<QuestionImg> imageUrl;
    /**
     * Only parseQuestion reads level, defaulting to 0.
     */
    private int level;
    /**
     * Defaults to 0 in both parsers when yzCoin is missing.
     */
    private int yzCoin;
    //问题状态
    public static final int STATE_NOT_GET = 0;
    public static final int STATE_SOLVING = 1;
    public static final int STATE_ALREAD_SOLVE = 2;
    public static final int STATE_NOT_SOLVE = 3;

    /**
     * Holds the tag values joined with commas; see the join in the parsers for how empty tags
     * appear.
     */
    private String questionTag;
    /**
     * Only parseQuestion sets this, storing the submitTime value as a raw string with no date
     * formatting.
     */
    private String submitTime;
    /**
     * parseJson reads this from userNickName, while parseQuestion reads it from nickName.
     */
    private String nickName;
    /**
     * Only parseJson sets this, from the item's header key.
     */
    private String askHeader;
    //聊天房间信息
    private String roomId;
    /**
     * Both parsers read userId as a long and store its decimal text. For example, 10086 becomes
     * "10086". A value that getLong can't read throws and ends parsing.
     */
    private String askId;

    /**
     * Returns an empty list when itemObj is null or has no questionList key, because getJSONArray
     * throws on a missing key. One try surrounds the whole loop. So the first JSONException keeps
     * the questions already added and drops the failing question and all later ones, with no sign
     * to the caller.
     */
    public static ArrayList<Question> parseJson(JSONObject itemObj) {
        ArrayList<Question> questionList = new ArrayList<>();
        if (itemObj != null) {
            try {
                JSONArray jsonArray = itemObj.getJSONArray("questionList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    // Made fresh for each question so no two questions share one user list.
                    ArrayList<Nuser> nUserList = new ArrayList<>();

                    Question question = new Question();

                    if (itemObject.isNull("questionCode")) {
                        question.setQuestionCode("");
                    } else {
                        question.setQuestionCode(itemObject.getString("questionCode"));
                    }
                    if (itemObject.isNull("quesId")) {
                        question.setQuesId("");
                    } else {
                        question.setQuesId(itemObject.getString("quesId"));
                    }
                    if (itemObject.isNull("pushTime")) {
                        question.setPushTime("");
                    } else {
                        // The pattern fixes pushTime text to a form like 2020-01-31 08:05:09, with
                        // a 24-hour clock.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String pushDate = DateUtils.formatDate(itemObject.getLong("pushTime"), simpleDateFormat);
                        question.setPushTime(pushDate);
                    }
                    // Created before the null check so a question with no imageUrl still gets an
                    // empty list rather than null.
                    ArrayList<QuestionImg> questionImgList = new ArrayList<>();
                    if (itemObject.isNull("imageUrl")) {
                        question.setImageUrl(questionImgList);
                    } else {
                        JSONArray imgJsonArray = itemObject.getJSONArray("imageUrl");
                        StringBuilder ansAttachStr = new StringBuilder();
                        for (int p = 0; p < imgJsonArray.length(); p++) {
                            JSONObject attachObj = imgJsonArray.getJSONObject(p);
                            QuestionImg questionImg = new QuestionImg();
                            // Each of the four link fields falls back to "" when its key is absent
                            // or null. This way readers of QuestionImg don't need null checks on
                            // parsed images.
                            if (!attachObj.isNull("fUrl")) {
                                questionImg.setfUrl(attachObj.getString("fUrl"));
                            } else {
                                questionImg.setfUrl("");
                            }
                            if (!attachObj.isNull("iUrl")) {
                                questionImg.setiUrl(attachObj.getString("iUrl"));
                            } else {
                                questionImg.setiUrl("");
                            }
                            if (!attachObj.isNull("iRelativeUrl")) {
                                questionImg.setiRelativeUrl(attachObj.getString("iRelativeUrl"));
                            } else {
                                questionImg.setiRelativeUrl("");
                            }
                            if (!attachObj.isNull("fRelativeUrl")) {
                                questionImg.setfRelativeUrl(attachObj.getString("fRelativeUrl"));
                            } else {
                                questionImg.setfRelativeUrl("");
                            }
                            questionImgList.add(questionImg);
                        }
                        question.setImageUrl(questionImgList);
                    }
                    if (itemObject.isNull("questionTag")) {
                        question.setQuestionTag("");
                    } else {
                        // Joins tags in array order, with a comma between entries but none after
                        // the last. For example, [{"tag":"math"},{},{"tag":"geo"}] gives
                        // "math,,geo". An empty array gives "".
                        JSONArray questionTagArray = itemObject.getJSONArray("questionTag");
                        StringBuilder questionTag = new StringBuilder();
                        for (int j = 0; j < questionTagArray.length(); j++) {
                            JSONObject tagObj = questionTagArray.getJSONObject(j);
                            questionTag.append(tagObj.isNull("tag") ? "" : tagObj.getString("tag"));
                            if (j != questionTagArray.length() - 1) {
                                questionTag.append(",");
                            }
                        }
                        question.setQuestionTag(questionTag.toString());
                    }

                    // These entries use the keys userId, header, roomId and realname, not the
                    // nuser-prefixed keys of Nuser.parseJson. desc is never set here, so it stays
                    // null on these users.
                    if (itemObject.isNull("nUserList")) {
                        question.setnUSers(nUserList);
                    } else {
                        // An entry that is not a JSON object makes getJSONObject throw, which ends
                        // parsing for this and all later questions.
                        JSONArray nUserArray = itemObject.getJSONArray("nUserList");
                        for (int j = 0; j < nUserArray.length(); j++) {
                            JSONObject nUserObj = nUserArray.getJSONObject(j);
                            Nuser nuser = new Nuser();
                            if (nUserObj.isNull("userId")) {
                                nuser.setUserId("");
                            } else {
                                nuser.setUserId(nUserObj.getString("userId"));
                            }
                            if (nUserObj.isNull("header")) {
                                nuser.setHeader("");
                            } else {
                                nuser.setHeader(nUserObj.getString("header"));
                            }
                            if (nUserObj.isNull("roomId")) {
                                nuser.setRoomId("");
                            } else {
                                nuser.setRoomId(nUserObj.getString("roomId"));
                            }
                            if (nUserObj.isNull("realname")) {
                                nuser.setName("");
                            } else {
                                nuser.setName(nUserObj.getString("realname"));
                            }
                            nUserList.add(nuser);
                        }
                        question.setnUSers(nUserList);
                    }

                    if (itemObject.isNull("questionDesc")) {
                        question.setQuestionDesc("");
                    } else {
                        question.setQuestionDesc(itemObject.getString("questionDesc"));
                    }

                    if (itemObject.isNull("yzCoin")) {
                        question.setYzCoin(0);
                    } else {
                        question.setYzCoin(itemObject.getInt("yzCoin"));
                    }

                    // The server key is source; when absent the type becomes 1, the same as
                    // TYPE_GRAB.
                    if (itemObject.isNull("source")) {
                        question.setQuestionType(1);
                    } else {
                        question.setQuestionType(itemObject.getInt("source"));
                    }

                    if (itemObject.isNull("questionState")) {
                        question.setQuestionState(0);
                    } else {
                        question.setQuestionState(itemObject.getInt("questionState"));
                    }

                    // messageState and messageCount are read only by parseJson. Both default to 0
                    // when absent.
                    if (itemObject.isNull("messageState")) {
                        question.setMessageState(0);
                    } else {
                        question.setMessageState(itemObject.getInt("messageState"));
                    }

                    if (itemObject.isNull("messageCount")) {
                        question.setMessageCount(0);
                    } else {
                        question.setMessageCount(itemObject.getInt("messageCount"));
                    }

                    if (itemObject.isNull("userId")) {
                        question.setAskId("");
                    } else {
                        question.setAskId(String.valueOf(itemObject.getLong("userId")));
                    }
                    if (itemObject.isNull("header")) {
                        question.setAskHeader("");
                    } else {
                        question.setAskHeader(itemObject.getString("header"));
                    }
                    // Only parseJson sets the question's roomId; parseQuestion leaves it null.
                    if (itemObject.isNull("roomId")) {
                        question.setRoomId("");
                    } else {
                        question.setRoomId(itemObject.getString("roomId"));
                    }
                    if (itemObject.isNull("userNickName")) {
                        question.setNickName("");
                    } else {
                        question.setNickName(itemObject.getString("userNickName"));
                    }

                    // A question is added only after every field above has parsed, so the list
                    // never holds a half-filled question.
                    questionList.add(question);
                }
            } catch (JSONException e) {
            }
        }
        return questionList;
    }

    /**
     * Always returns a non-null Question. For null input every field keeps its Java default, so
     * strings are null and ints are 0. Unlike parseJson, a JSONException here returns the partly
     * filled object. Fields set before the failing key keep their values, and later ones stay at
     * their defaults. This parser reads level, submitTime, nickName and voiceUrl. It skips
     * nUserList, source, messageState, messageCount, header and roomId.
     */
    public static Question parseQuestion(JSONObject jsonObject) {
        Question question = new Question();
        if (jsonObject != null) {
            try {
                if (jsonObject.isNull("questionCode")) {
                    question.setQuestionCode("");
                } else {
                    question.setQuestionCode(jsonObject.getString("questionCode"));
                }
                if (jsonObject.isNull("quesId")) {
                    question.setQuesId("");
                } else {
                    question.setQuesId(jsonObject.getString("quesId"));
                }
                if (jsonObject.isNull("pushTime")) {
                    question.setPushTime("");
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String pushDate = DateUtils.formatDate(jsonObject.getLong("pushTime"), simpleDateFormat);
                    question.setPushTime(pushDate);
                }
                // Same comma join as in parseJson, so tag text from either parser has the same
                // form.
                if (jsonObject.isNull("questionTag")) {
                    question.setQuestionTag("");
                } else {
                    JSONArray questionTagArray = jsonObject.getJSONArray("questionTag");
                    StringBuilder questionTag = new StringBuilder();
                    for (int j = 0; j < questionTagArray.length(); j++) {
                        JSONObject tagObj = questionTagArray.getJSONObject(j);
                        questionTag.append(tagObj.isNull("tag") ? "" : tagObj.getString("tag"));
                        if (j != questionTagArray.length() - 1) {
                            questionTag.append(",");
                        }
                    }
                    question.setQuestionTag(questionTag.toString());
                }
                if (jsonObject.isNull("questionDesc")) {
                    question.setQuestionDesc("");
                } else {
                    question.setQuestionDesc(jsonObject.getString("questionDesc"));
                }
                if (jsonObject.isNull("yzCoin")) {
                    question.setYzCoin(0);
                } else {
                    question.setYzCoin(jsonObject.getInt("yzCoin"));
                }
                if (jsonObject.isNull("questionState")) {
                    question.setQuestionState(0);
                } else {
                    question.setQuestionState(jsonObject.getInt("questionState"));
                }
                if (jsonObject.isNull("level")) {
                    question.setLevel(0);
                } else {
                    question.setLevel(jsonObject.getInt("level"));
                }
                if (jsonObject.isNull("submitTime")) {
                    question.setSubmitTime("");
                } else {
                    question.setSubmitTime(jsonObject.getString("submitTime"));
                }
                if (jsonObject.isNull("nickName")) {
                    question.setNickName("");
                } else {
                    question.setNickName(jsonObject.getString("nickName"));
                }
                if (jsonObject.isNull("userId")) {
                    question.setAskId("");
                } else {
                    question.setAskId(String.valueOf(jsonObject.getLong("userId")));
                }
                if (jsonObject.isNull("voiceUrl")) {
                    question.setVoiceUrl("");
                } else {
                    question.setVoiceUrl(jsonObject.getString("voiceUrl"));
                }
                // Images are parsed last, so a failure on any earlier key leaves imageUrl null
                // instead of an empty list.
                ArrayList<QuestionImg> questionImgList = new ArrayList<>();
                if (jsonObject.isNull("imageUrl")) {
                    question.setImageUrl(questionImgList);
                } else {
                    JSONArray imgJsonArray = jsonObject.getJSONArray("imageUrl");
                    StringBuilder ansAttachStr = new StringBuilder();
                    for (int p = 0; p < imgJsonArray.length(); p++) {
                        JSONObject attachObj = imgJsonArray.getJSONObject(p);
                        QuestionImg questionImg = new QuestionImg();
                        if (!attachObj.isNull("fUrl")) {
                            questionImg.setfUrl(attachObj.getString("fUrl"));
                        } else {
                            questionImg.setfUrl("");
                        }
                        if (!attachObj.isNull("iUrl")) {
                            questionImg.setiUrl(attachObj.getString("iUrl"));
                        } else {
                            questionImg.setiUrl("");
                        }
                        if (!attachObj.isNull("iRelativeUrl")) {
                            questionImg.setiRelativeUrl(attachObj.getString("iRelativeUrl"));
                        } else {
                            questionImg.setiRelativeUrl("");
                        }
                        if (!attachObj.isNull("fRelativeUrl")) {
                            questionImg.setfRelativeUrl(attachObj.getString("fRelativeUrl"));
                        } else {
                            questionImg.setfRelativeUrl("");
                        }
                        questionImgList.add(questionImg);
                    }
                    question.setImageUrl(questionImgList);
                }
            } catch (JSONException e) {
            }
        }
        return question;
    }

    public String getAskHeader() {
        return askHeader;
    }

    public String getAskId() {
        return askId;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this question.
     */
    public ArrayList<QuestionImg> getImageUrl() {
        return imageUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getMessageState() {
        return messageState;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getQuesId() {
        return quesId;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public int getQuestionState() {
        return questionState;
    }

    public String getQuestionTag() {
        return questionTag;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getVoicePathName() {
        return voicePathName;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getYzCoin() {
        return yzCoin;
    }

    /**
     * Returns the stored list itself, which is null for questions from parseQuestion.
     */
    public ArrayList<Nuser> getnUSers() {
        return nUSers;
    }

    public void setAskHeader(String askHeader) {
        this.askHeader = askHeader;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(ArrayList<QuestionImg> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public void setQuestionState(int questionState) {
        this.questionState = questionState;
    }

    public void setQuestionTag(String questionTag) {
        this.questionTag = questionTag;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setVoicePathName(String voicePathName) {
        this.voicePathName = voicePathName;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setYzCoin(int yzCoin) {
        this.yzCoin = yzCoin;
    }

    public void setnUSers(ArrayList<Nuser> nUSers) {
        this.nUSers = nUSers;
    }
}
