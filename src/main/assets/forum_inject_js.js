(function () {
    var back = document.getElementById('forum-back');
    if (back) {
        back.onclick = function () {
            window.mobileAgent.postMessage(JSON.stringify({action: 'close'}));
            return false;
        };
    }
})();
