// The article page's script. DetailActivity.bindContentHtml writes the page's settings as <meta>
// tags, puts the article in the body and links this file after it; DetailActivity then calls
// TouTiao.setFontSize, TouTiao.setDayMode, image_load_cb and insertDiv.

function meta(name) {
    var m = document.querySelector('meta[name="' + name + '"]');
    return m ? m.getAttribute('content') : '';
}

var fontSize = 'm';
var night = false;

function applyClass() {
    document.body.className = 'font_' + fontSize + (night ? ' night' : '');
}

var TouTiao = {
    // s, m, l or xl
    setFontSize: function (size) {
        fontSize = size;
        applyClass();
    },
    // 0 day, 1 night
    setDayMode: function (mode) {
        night = mode == 1;
        applyClass();
    }
};

// An article image: <a class="image" origin_src=".." thumb_src=".."><span class="i-holder">
// </span><span class="t-holder">..</span></a>; shown in its holder.
function showImage(link) {
    var holder = link.querySelector('.i-holder');
    if (!holder || holder.firstChild) {
        return;
    }
    var img = document.createElement('img');
    img.src = link.getAttribute(meta('load_image') == 'origin' ? 'origin_src' : 'thumb_src');
    holder.appendChild(img);
    link.className = 'image shown';
}

// The app has fetched the index-th image of the article.
function image_load_cb(index, ok, cancelled) {
    var link = document.querySelectorAll('a.image')[index];
    if (link && ok && !cancelled) {
        showImage(link);
    }
}

// More about the article (its information's context), put after the article.
function insertDiv(context) {
    if (typeof context != 'string') {
        return;
    }
    var div = document.createElement('div');
    div.className = 'info';
    div.innerHTML = context;
    document.body.appendChild(div);
}

TouTiao.setFontSize(meta('font_size') || 'm');
TouTiao.setDayMode(meta('night_mode') == '1' ? 1 : 0);
if (meta('load_image') != 'none') {
    var links = document.querySelectorAll('a.image');
    for (var i = 0; i < links.length; i++) {
        showImage(links[i]);
    }
}
