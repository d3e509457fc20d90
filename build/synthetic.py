#!/usr/bin/env python3
"""Makes the `kotlinx.android.synthetic.main.<layout>` view accessors that the Kotlin Android Extensions
compiler plugin made (Kotlin 2 has no such plugin): for each layout that a built source imports, one file
with an extension property per view id, on Activity, both Fragments and Dialog (`<layout>.*`) and on View
(`<layout>.view.*`).  Usage: synthetic.py SOURCES_DIR RES_DIR OUT_DIR"""
import os, re, sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW_PACKAGE = {'View', 'ViewStub', 'SurfaceView', 'TextureView', 'ViewGroup'}
WEBKIT = {'WebView'}


def view_class(tag, element):
    if tag == 'view':
        tag = element.get('class', 'android.view.View')
    if tag in ('include', 'merge', 'fragment', 'requestFocus'):
        return 'android.view.View'
    if '.' in tag:
        return tag
    if tag in VIEW_PACKAGE:
        return 'android.view.' + tag
    if tag in WEBKIT:
        return 'android.webkit.' + tag
    return 'android.widget.' + tag


def ids_of(path):
    found = {}
    for element in ET.parse(path).iter():
        ident = element.get(ANDROID + 'id', '')
        match = re.match(r'@\+?id/(\w+)$', ident)
        if match and match.group(1) not in found:
            found[match.group(1)] = view_class(element.tag, element)
        # An <include>d layout's views, and those of a ViewStub's layout, are looked up through it.
        inner = re.match(r'@layout/(\w+)$', element.get('layout', '') or element.get(ANDROID + 'layout', ''))
        if element.tag in ('include', 'ViewStub') and inner:
            path_inner = os.path.join(os.path.dirname(path), inner.group(1) + '.xml')
            if os.path.isfile(path_inner):
                for ident, cls in ids_of(path_inner).items():
                    found.setdefault(ident, cls)
    return found


def main(sources, res, out):
    wanted = set()
    for folder, _, files in os.walk(sources):
        for name in files:
            if name.endswith('.kt'):
                with open(os.path.join(folder, name), encoding='utf-8', errors='replace') as f:
                    wanted.update(re.findall(r'^import kotlinx\.android\.synthetic\.main\.(\w+)\.', f.read(), re.M))
    for layout in sorted(wanted):
        path = os.path.join(res, 'layout', layout + '.xml')
        if not os.path.isfile(path):
            continue
        views = ids_of(path)
        package = 'kotlinx.android.synthetic.main.' + layout
        receivers = [('android.app.Activity', 'findViewById<{t}>({r})'),
                     ('android.app.Dialog', 'findViewById<{t}>({r})'),
                     ('androidx.fragment.app.Fragment', 'view?.findViewById<{t}>({r})'),
                     ('android.app.Fragment', 'view?.findViewById<{t}>({r})')]
        for sub, members in ((package, receivers), (package + '.view', [('android.view.View', 'findViewById<{t}>({r})')])):
            folder = os.path.join(out, *sub.split('.'))
            os.makedirs(folder, exist_ok=True)
            lines = ['// Made by build/synthetic.py from res/layout/%s.xml; not edited by hand.' % layout,
                     '@file:Suppress("DEPRECATION")', 'package ' + sub, '']
            # As the Kotlin Android Extensions did: a view not in the layout, or of a fragment whose view
            # is gone, gives null, which the caller may check (the plugin's type was a platform type).
            lines += ['@Suppress("UNCHECKED_CAST")', 'private fun <T> viewOrNull(found: Any?): T = found as T', '']
            for ident, cls in sorted(views.items()):
                for receiver, body in members:
                    expression = body.format(t=cls, r='com.yy.yylite.R.id.' + ident)
                    lines.append('val %s.%s: %s get() = viewOrNull(%s)' % (receiver, ident, cls, expression))
            with open(os.path.join(folder, 'Synthetic.kt'), 'w', encoding='utf-8') as f:
                f.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    main(*sys.argv[1:4])
