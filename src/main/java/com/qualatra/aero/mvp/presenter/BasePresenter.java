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
     * This and the account interfaces down to ResetPwdPresenter take no token. Most
     * interfaces after ResetPwdPresenter take it as the first argument.
     */
    interface LoginPresenter {
        /**
         * 进行登录
         *
         * @param mobile   手机号
         * @param password 密码
         * @param deviceId 设备号
         * @param captcha  图形验证码
         */
        void login(String mobile, String password, String deviceId, String captcha);
    }

    /**
     * 注册
     */
    interface RegisterPresenter {
        void register(String name, String phone, String password, String smsCode,
                      String deviceId);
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
        void checkCaptcha(String verifyCode, String identifier, String type);
    }

    /**
     * 短信快速登录
     */
    interface QuickLoginPresenter {
        void quickLogin(String mobile, String smsCode, String deviceId);
    }

    /**
     * 发送短信验证码
     */
    interface SendSmsPresenter {
        void sendSms(String mobile, String type);
    }

    /**
     * 短信方式找回密码
     */
    interface FindPasswordBySmsPresenter {
        /**
         * The SMS code is not a parameter here. ValidateFindPasswordSmsPresenter is the call that
         * carries it.
         */
        void findPasswordBySms(String mobile, String captcha);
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
        void resetPwd(String phone, String captchaCode, String password);
    }

    /**
     * 修改用户信息
     */
    interface ModifyUserInfoPresenter {
        void modifyUserInfo(String token, String name);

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
        void bindMobile(String token, String mobile, String oldMobile, String smsCode,
                        String oldSmsCode);
    }

    /**
     * 换绑验证
     */
    interface CheckChangeBindMobilePresenter {
        void checkChangeBindMobile(String token, String mobile, String smsCode);
    }

    /**
     * 换绑申请
     */
    interface ApplyBindMobilePresenter {
        void applyBindMobile(String token, String mobile, String type);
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
        void stationDetail(String token, String stationId, String stationFlag);
    }

    /**
     * 车辆详情
     */
    interface CarDetailPresenter {
        void carDetail(String token, String carId);
    }

    /**
     * 司机车辆列表
     */
    interface DriverCarListPresenter {
        /**
         * page_number and page_size are ints, while the ids in this file are Strings.
         */
        void driverCarList(String token, int page_number, int page_size);
    }

    /**
     * 修改车牌号
     */
    interface UpdateCarNumPresenter {
        void updateCarNum(String token, String carId, String carNo, String oldCarNo);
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
         * Mixed types: the page number and size are ints but invoiceNo and identityCard are
         * Strings.
         */
        void getCarList(String token, int page_number, int page_size, String invoiceNo, String identityCard);
    }

    /**
     * 切换当前车辆
     */
    interface SetCurrentCarPresenter {
        void setCurrentCar(String token, String carId);
    }

    /**
     * 添加车辆
     */
    interface AddCarPresenter {
        void addCar(String token, String carNum, String engineNum, String vin8);
    }

    /**
     * 非正式司机添加车辆
     */
    interface AddCarForNotFormalPresenter {
        void addCarForNotFormal(String token, String carId, String carNumber);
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
         * count is the page size and page the page index.
         */
        void getCategoryPost(int id, int count, int page);
    }

    /**
     * 查询用户审核信息
     */
    interface UserReviewInfoPresenter {
        void userReviewInfo(String token, String userId, String type);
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
        void regionList(String token, String pid);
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
        void validateUserStatus(String token, String userId);
    }


    /**
     * 查询订阅线路
     */
    interface QuerySubscribeLinePresenter {
        void querySubscribeLineList(String token, String userId);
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
        void removeSubscribeLine(String token,String userId,String id);
    }


    /**
     * 根据订阅线路查询货源
     */
    interface QueryGoodsSourceBySubLineIdPresenter {
        /**
         *
         * @param subLineId 订阅线路id
         */
        void queryGoodsSourceBySubLineId(String token, String userId, String subLineId,int pageIndex,int pageSize);
    }

    /**
     * 查询货运网货源详情
     */
    interface QueryNavinfoGoodsDetailPresenter {
        /**
         * The goods are looked up by goodsId.
         */
        void queryNavinfoGoodsDetail(String token, String goodsId);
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
         * The time bounds are date Strings.
         */
        void queryTrack(String token, String carId, String beginDate, String endDate, String zoom);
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
        void queryTripByDay(String token, String page_number, String page_size, String day);
    }

    /**
     * 查询行程详情
     */
    interface QueryTripInfoPresenter {
        void queryTripInfo(String token, String tripId, String tripDate);
    }

    /**
     * 创建会话
     */
    interface CreateDialogPresenter {
        void createDialog(String token, String userId);
    }

    /**
     * 车辆体检详情 url 接口
     */
    interface QueryTruckInfoUrlPresenter {
        void queryTruckInfoUrl(String token, String cargoId);
    }

    /**
     * 车辆保养信息写入接口
     */
    interface SaveMaintainInfoPresenter {
        void saveMaintainInfo(String token, String maintainRecordId);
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
         * The page number, page size and type are ints.
         */
        void queryUrgentCall(String token, int page_number, int page_size, int type);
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
        void addUserMaintainInfo(String token, String carId, String totalMileage, String mileage);
    }

    /**
     * 查询保养信息
     */
    interface QueryMaintainRecordsPresenter {
        /**
         * The implementation receives the second argument as carId and sends it on in that
         * position.
         */
        void queryMaintainRecords(String token, String carId);
    }
}
