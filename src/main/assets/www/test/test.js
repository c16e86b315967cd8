// 测试页共用：调用一个原生操作，显示它交回的结果
function run(action, params) {
    var out = document.getElementById('result');
    if (!window.hybrid) {
        out.textContent = '请在应用中打开';
        return;
    }
    out.textContent = '已调用 ' + action;
    hybrid.call(action, params || {}, function (result) {
        out.textContent = JSON.stringify(result);
    });
}
