// Stands in for the app's backend: GetLunarCalendarInfo (3108), the almanac of the asked day
// computed with cn.6tail:lunar, under the names AlmanacFragment and CalendarFragment read.
package com.midato.fuli.stubserver;

import com.netlibrary.proto.GetLunarCalendarInfoRequest;
import com.netlibrary.proto.GetLunarCalendarInfoResponse;
import com.netlibrary.proto.LunarCalendarInfo;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;

import java.util.StringJoiner;

class AlmanacHandler {

    static void register(StubServer server) {
        server.on(3108, r -> almanac(GetLunarCalendarInfoRequest.parseFrom(r.payload).getDate()));
    }

    static GetLunarCalendarInfoResponse almanac(long date) {
        Solar solar = Solar.fromYmd((int) (date / 10000), (int) (date / 100 % 100), (int) (date % 100));
        Lunar l = solar.getLunar();
        StringJoiner times = new StringJoiner(" ");
        for (LunarTime t : l.getTimes()) {
            times.add(t.getZhi() + t.getTianShenLuck());
        }
        GetLunarCalendarInfoResponse.Builder b = GetLunarCalendarInfoResponse.newBuilder()
                .setResponse(AccountHandler.result(200));
        add(b, "时间", solar.getYear() + "年" + solar.getMonth() + "月" + solar.getDay() + "日 星期" + solar.getWeekInChinese());
        add(b, "农历时间", l.getMonthInChinese() + "月" + l.getDayInChinese());
        add(b, "基本信息", l.getYearInGanZhi() + "年 " + l.getMonthInGanZhi() + "月 " + l.getDayInGanZhi() + "日 属" + l.getYearShengXiao());
        add(b, "冲煞", "冲" + l.getDayChongDesc() + " 煞" + l.getDaySha());
        add(b, "二十八星宿", l.getXiu() + l.getZheng() + l.getAnimal() + " " + l.getXiuLuck());
        add(b, "值神", l.getDayTianShen() + " " + l.getDayTianShenType());
        add(b, "建除十二神", l.getZhiXing() + "日");
        add(b, "五行", l.getDayNaYin());
        add(b, "吉凶", times.toString());
        add(b, "吉神宜趋", String.join(" ", l.getDayJiShen()));
        add(b, "今日胎神", l.getDayPositionTai());
        add(b, "凶神宜忌", String.join(" ", l.getDayXiongSha()));
        add(b, "彭祖百忌", l.getPengZuGan() + " " + l.getPengZuZhi());
        add(b, "宜", String.join(" ", l.getDayYi()));
        add(b, "忌", String.join(" ", l.getDayJi()));
        return b.build();
    }

    private static void add(GetLunarCalendarInfoResponse.Builder b, String name, String value) {
        b.addInfo(LunarCalendarInfo.newBuilder().setName(name).setValue(value));
    }
}
