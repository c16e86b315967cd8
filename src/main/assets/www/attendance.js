// 考勤页面共用：考勤服务（BuildConfig.API_HOST_ATTENDANCE）和原生 mobileAgent（注入后为 window.hybrid）
var ATTENDANCE = 'https://203.0.113.10:9090/tjhy/openapi/attendance/';
var photoPath = '', lat = '', lon = '';

// 参数为表单编码：+ 为空格
function param(name) {
    var m = new RegExp('[?&]' + name + '=([^&#]*)').exec(location.search);
    return m ? decodeURIComponent(m[1].replace(/\+/g, ' ')) : '';
}

function show(id, message) {
    document.getElementById(id).textContent = message;
}

function esc(s) {
    return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;');
}

function agent(action, params, callback) {
    if (!window.hybrid) {
        show('msg', '请在应用中打开');
        return;
    }
    hybrid.call(action, params, callback);
}

function request(path, data, done) {
    var body = [];
    for (var k in data) {
        body.push(k + '=' + encodeURIComponent(data[k]));
    }
    var x = new XMLHttpRequest();
    x.open('POST', ATTENDANCE + path);
    x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    x.onload = function () {
        var r = JSON.parse(x.responseText);
        if (r.resultCode == 200) {
            done(r);
        } else {
            show('msg', r.message);
        }
    };
    x.onerror = function () {
        show('msg', '网络错误，请稍后再试');
    };
    x.send(body.join('&'));
}

// GPS 关闭时打开设置，否则取位置（度×1000000）
function locate() {
    agent('isGPSEnable', {}, function (r) {
        if (!r.success) {
            show('msg', r.message);
        } else if (!r.data.isGPSEnable) {
            show('msg', '请打开GPS后再定位');
            agent('showGpsSettings', {});
        } else {
            agent('getLocation', {}, function (l) {
                if (!l.success) {
                    show('msg', l.message);
                    return;
                }
                lat = l.data.lat / 1000000;
                lon = l.data.lon / 1000000;
                show('location', lat + ', ' + lon);
            });
        }
    });
}

// 拍照并上传，交回的 filePath 为表单编码
function takePhoto() {
    agent('openCamera', {}, function (r) {
        if (!r.success) {
            show('msg', r.message);
            return;
        }
        photoPath = decodeURIComponent(r.data.filePath.replace(/\+/g, ' '));
        show('photo', photoPath);
    });
}

function signIn(done) {
    if (!photoPath) {
        show('msg', '请先拍照');
        return;
    }
    request('signIn', {userPhone: param('userPhone'), username: param('username'), photoPath: photoPath, lat: lat, lon: lon}, function (r) {
        show('msg', r.message);
        if (done) {
            done();
        }
    });
}

function loadList() {
    request('list', {userPhone: param('userPhone')}, function (r) {
        var html = '';
        for (var i = 0; i < r.list.length; i++) {
            html += '<li>' + esc(r.list[i].time) + ' ' + esc(r.list[i].lat) + ', ' + esc(r.list[i].lon) + ' ' + esc(r.list[i].photoPath) + '</li>';
        }
        document.getElementById('list').innerHTML = html || '<li>暂无考勤记录</li>';
    });
}

// 新窗口打开同一目录下的另一个考勤页，带上本页的参数
function openPage(dir, title) {
    agent('openNewWindow', {url: location.href.replace(/[^\/]+\/index\.html.*$/, dir + '/index.html') + location.search, title: title, tag: dir});
}
