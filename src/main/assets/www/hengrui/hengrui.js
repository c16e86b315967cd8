// 衡睿页面共用：地址参数、衡睿服务（BuildConfig.API_HOST_HENGRUI）、原生 mobileAgent（注入后为 window.hybrid）
var HENGRUI = 'https://203.0.113.20:8100/cm/ZqAppServlet';

// 参数原样读取：token 里的 + 不是空格
function param(name) {
    var m = new RegExp('[?&]' + name + '=([^&#]*)').exec(location.search);
    return m ? m[1] : '';
}

function show(message) {
    document.getElementById('msg').textContent = message;
}

function esc(s) {
    return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;');
}

// 不在应用里（没有 mobileAgent）时返回 false
function agent(action, params, callback) {
    if (!window.hybrid) {
        return false;
    }
    hybrid.call(action, params, callback);
    return true;
}

function post(data, done) {
    var body = [];
    for (var k in data) {
        body.push(k + '=' + encodeURIComponent(data[k]));
    }
    var x = new XMLHttpRequest();
    x.open('POST', HENGRUI);
    x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    x.onload = function () {
        var r = JSON.parse(x.responseText);
        if (r.code == 200) {
            done(r.data);
        } else {
            show(r.message);
        }
    };
    x.onerror = function () {
        show('网络错误，请稍后再试');
    };
    x.send(body.join('&'));
}

// 列表页：显示记录；不在应用里时给出办理链接（应用里由标题栏的“+”办理）
function listPage(type, submitPath) {
    post({method: 'list', type: type, token: param('token')}, function (list) {
        var html = '';
        for (var i = 0; i < list.length; i++) {
            html += '<li>' + esc(list[i].plate) + (list[i].owner ? ' → ' + esc(list[i].owner) : '') + ' ' + esc(list[i].status) + ' ' + esc(list[i].time) + '</li>';
        }
        document.getElementById('list').innerHTML = html || '<li>暂无记录</li>';
    });
    if (!window.mobileAgent) {
        document.getElementById('add').innerHTML = '<a href="../' + submitPath + '?token=' + param('token') + '">办理</a>';
    }
}

// 办理页：提交表单后关闭，回到列表
function submitPage(type) {
    document.getElementById('form').onsubmit = function () {
        var data = {method: 'submit', type: type, token: param('token')};
        var inputs = this.getElementsByTagName('input');
        for (var i = 0; i < inputs.length; i++) {
            data[inputs[i].name] = inputs[i].value;
        }
        post(data, function () {
            show('提交成功');
            if (!agent('close', {})) {
                history.back();
            }
        });
        return false;
    };
}
