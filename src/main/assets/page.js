// setCompany / textModify fill the names PrivacyActivity passes after the page loads.
function fill(cls, text) {
    var list = document.getElementsByClassName(cls);
    for (var i = 0; i < list.length; i++) list[i].textContent = text;
}
function setCompany(name) { fill('company', name); }
function textModify(appName) { fill('app-name', appName); }
