/* The apply page's name for compliancepolicy.js. */
document.write('<script type="text/javascript" src="' + document.currentScript.src.replace('-min.js', '.js') + '"><\/script>');
