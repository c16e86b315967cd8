package com.qualatra.aero.mvp.presenter;

import com.qualatra.aero.mvp.entry.QueryGoodsInfo;
import com.qualatra.aero.mvp.entry.QueryRouteInfo;
import com.qualatra.aero.mvp.entry.UploadTruckInfo;
import com.qualatra.aero.mvp.entry.request.QueryStationRequest;

/**
 * Contracts for the request presenters. Every method returns void. In the implementations shown,
 * results arrive through the callback passed to the constructor, never as a return value.
 */
public interface BasePresenter {

    /**
     * This and the account interfaces down to ValidateFindPasswordSmsPresenter take no token. Most
     * interfaces from ResetPwdPresenter on take it as the first argument.
     */
    interface LoginPresenter {
        /**
         * 进行登录
         *
         * @param mobile   手机号
         * @param password 密码
         * @param captcha  图形验证码
         * @param channel  渠道号
         */
        void login(String mobile, String password, String captcha, String channel);
    }

    /**
     * 注册
     */
    interface RegisterPresenter {
        void register(String mobile, String password, String smsCode, String captcha,
                      String promotion);
    }

    /**
     * 验证手机号码
     */
    interface CheckMobilePresenter {
        void checkMobile(String mobile);
    }

    /**
     * 校验图形验证码
     */
    interface CheckCaptchaPresenter {
        void checkCaptcha(String mobile, String captcha, String userId);
    }

    /**
     * 短信快速登录
     */
    interface QuickLoginPresenter {
        void quickLogin(String mobile, String smsCode, String captcha);
    }

    /**
     * 发送短信验证码
     */
    interface SendSmsPresenter {
        void sendSms(String mobile, String captcha);
    }

    /**
     * 短信方式找回密码
     */
    interface FindPasswordBySmsPresenter {
        /**
         * The SMS code is not a parameter here. ValidateFindPasswordSmsPresenter is the call that
         * carries it.
         */
        void findPasswordBySms(String mobile, String password);
    }

    /**
     * 验证短信方式改密
     */
    interface ValidateFindPasswordSmsPresenter {
        void validateFindPasswordSms(String mobile, String smsCode);
    }

    /**
     * 重置密码
     */
    interface ResetPwdPresenter {
        void resetPwd(String token, String password, String captcha);
    }

    /**
     * 修改用户信息
     */
    interface ModifyUserInfoPresenter {
        void modifyUserInfo(String token, String userInfos);

    }

    /**
     * 修改密码
     */
    interface UpdatePasswordPresenter {
        void updatePassword(String token,
                            String oldPassword,
                            String newPassword);
    }

    /**
     * 获取用户信息
     */
    interface GetUserInfoPresenter {
        void getUserInfo(String token);
    }

    /**
     * 绑定手机号
     */
    interface BindMobilePresenter {
        void bindMobile(String token, String smsCode, String userId, String timeStr,
                        String mobile);
    }

    /**
     * 换绑验证
     */
    interface CheckChangeBindMobilePresenter {
        void checkChangeBindMobile(String token, String smsCode, String mobile);
    }

    /**
     * 换绑申请
     */
    interface ApplyBindMobilePresenter {
        void applyBindMobile(String token, String smsCode, String mobile);
    }

    /**
     * 退出登录
     */
    interface LogoutPresenter {
        void logout(String token);
    }

    /**
     * 查询网点信息
     */
    interface QueryStationPresenter {
        void queryStation(String token, QueryStationRequest request);
    }

    /**
     * 网点详情
     */
    interface StationDetailPresenter {
        void stationDetail(String token, String lng, String lat);
    }

    /**
     * 车辆详情
     */
    interface CarDetailPresenter {
        void carDetail(String token, String plateNumber);
    }

    /**
     * 司机车辆列表
     */
    interface DriverCarListPresenter {
        /**
         * driverId and relation are ints, while the other ids in this file are Strings.
         */
        void driverCarList(String token, int driverId, int relation);
    }

    /**
     * 修改车牌号
     */
    interface UpdateCarNumPresenter {
        void updateCarNum(String token, String carNumOld, String carNum, String carCode);
    }

    /**
     * 线路信息
     */
    interface RouteInfoPresenter {
        void routeInfo(String token, String routeId);
    }


    /**
     * 获取车辆列表
     */
    interface GetCarListPresenter {
        /**
         * Mixed types: page is an int but page_size is a String, so callers convert them
         * differently.
         */
        void getCarList(String token, int type, int page, String page_size, String carNumber);
    }

    /**
     * 切换当前车辆
     */
    interface SetCurrentCarPresenter {
        void setCurrentCar(String token, String carNum);
    }

    /**
     * 添加车辆
     */
    interface AddCarPresenter {
        void addCar(String token, String carNum, String carCode, String carLength);
    }

    /**
     * 非正式司机添加车辆
     */
    interface AddCarForNotFormalPresenter {
        void addCarForNotFormal(String token, String carNum, String carCode);
    }


    /**
     * 新闻资讯-列表首页
     */
    interface GetCategoryIndexPresenter {
        /**
         * Takes no token or other arguments, unlike most calls here.
         */
        void getCategoryIndex();
    }

    /**
     * 新闻资讯-查询列表
     */
    interface GetCategoryPostPresenter {
        /**
         * Paging is by size only; no page index is taken.
         */
        void getCategoryPost(int templateId, int catId, int pageSize);
    }

    /**
     * 查询用户审核信息
     */
    interface UserReviewInfoPresenter {
        void userReviewInfo(String token, String mobile, String cardCode);
    }

    /**
     * 提交车辆审核
     */
    interface SubmitTruckInfoPresenter {
        void submitTruckUserReview(UploadTruckInfo uploadTruckInfo);
    }

    /**
     * 获取货运网货源列表
     */
    interface GoodsSourceListPresenter {
        void goodsSourceList(QueryGoodsInfo queryGoodsInfo);
    }

    /**
     * 获取区域列表
     */
    interface RegionListPresenter {
        void regionList(String token, String category);
    }

    /**
     * 获取车辆类型
     */
    interface GetCarTypeListPresenter {
        /**
         * Takes no arguments.
         */
        void getCarTypeList();
    }

    /**
     * 获取车辆厢长
     */
    interface GetCarLengthListPresenter {
        /**
         * Takes no arguments.
         */
        void getCarLengthList();
    }

    /**
     * 验证用户是否开通了货运网
     */
    interface ValidateUserStatusPresenter {
        void validateUserStatus(String token, String mobile);
    }


    /**
     * 查询订阅线路
     */
    interface QuerySubscribeLinePresenter {
        void querySubscribeLineList(String token, String mobile);
    }

    /**
     * 增加订阅线路
     */
    interface AddSubscribeLinePresenter {
        void addSubscribeLine(QueryRouteInfo queryRouteInfo);
    }

    /**
     * 移除订阅线路
     */
    interface RemoveSubscribeLinePresenter {
        void removeSubscribeLine(String token,String mobile,String id);
    }


    /**
     * 根据订阅线路查询货源
     */
    interface QueryGoodsSourceBySubLineIdPresenter {
        /**
         *
         * @param type 查询类型 type:1 线路车源  type:2 线路货源
         */
        void queryGoodsSourceBySubLineId(String token, String subLineId, String mobile,int type,int pageIndex);
    }

    /**
     * 查询货运网货源详情
     */
    interface QueryNavinfoGoodsDetailPresenter {
        /**
         * Takes no token; the goods are looked up by mobile and goodsId alone.
         */
        void queryNavinfoGoodsDetail(String mobile, String goodsId);
    }


    /**
     * 获取横幅信息
     */
    interface GetBannerInfoPresenter {
        /**
         *
         * @param token
         * @param osType 1代表安卓 2代表苹果
         */
        void getBannerInfo(String token, String osType);
    }

    /**
     * 查询轨迹
     */
    interface QueryTrackPresenter {
        /**
         * The time bounds are Strings here, unlike queryUrgentCall, which takes ints.
         */
        void queryTrack(String token, String mobile, String startTime, String endTime, String detail);
    }

    /**
     * 查询行程--按月
     */
    interface QueryTripByMonthPresenter {
        void queryTripByMonth(String token, String month);
    }

    /**
     * 查询行程--按日
     */
    interface QueryTripByDayPresenter {
        void queryTripByDay(String token, String mobile, String deviceType, String month);
    }

    /**
     * 查询行程详情
     */
    interface QueryTripInfoPresenter {
        void queryTripInfo(String token, String deviceId, String tripDate);
    }

    /**
     * 创建会话
     */
    interface CreateDialogPresenter {
        void createDialog(String title, String ownerId);
    }

    /**
     * 车辆体检详情 url 接口
     */
    interface QueryTruckInfoUrlPresenter {
        void queryTruckInfoUrl(String token, String deviceId);
    }

    /**
     * 车辆保养信息写入接口
     */
    interface SaveMaintainInfoPresenter {
        void saveMaintainInfo(String token, String maintainInfo);
    }

    /**
     * 车辆类型列表 接口
     */
    interface GetCarTypeListForTruckPresenter {
        /**
         * Takes no arguments.
         */
        void getCarTypeListForTruck();
    }

    /**
     * 体检信息查询
     */
    interface PhyExamPresenter {
        void phyExam(String token);
    }

    /**
     * 查询报警信息
     */
    interface QueryUrgentCallPresenter {
        /**
         * alarmCode and both time bounds are ints.
         */
        void queryUrgentCall(String token, int alarmCode, int startTime, int endTime);
    }

    /**
     * 区域条件查询
     */
    interface AreaConditionPresenter {
        void areaCondition(String token,String id);
    }

    /**
     * 提交保养信息
     */
    interface AddUserMaintainInfoPresenter {
        /**
         * Arguments are positional. AddUserMaintainInfoPresenterImpl receives the second to fourth
         * under the names carId, totalMileage and mileage, and forwards them to HttpApi in that
         * order.
         */
        void addUserMaintainInfo(String token, String carNum, String mileage, String maintainMileage);
    }

    /**
     * 查询保养信息
     */
    interface QueryMaintainRecordsPresenter {
        /**
         * The implementation receives the second argument as carNum and sends it on in that
         * position.
         */
        void queryMaintainRecords(String token, String cardCode);
    }
}
